/*
 * Scores share tables with the model; lower total deaths is better.
 */
import java.util.LinkedList;

public class SearchSolution {

    Model model;

    int[][] searchForBestSolution(LinkedList<int[][]> spaceList){
        // Starts at 9999, so null is returned when no table scores below that.
        double minDeath = 9999;
        int[][] bestSolution = null;
        for (int[][] possibleSolution : spaceList) {
            double deaths = calculateSolution(possibleSolution);
            if (deaths < minDeath) {
                minDeath = deaths;
                bestSolution = possibleSolution;
            }
        }
        System.out.println("minDeath = " + minDeath);
        return bestSolution;
    }

    /**
     * Replaces Main.modelData with a fresh readData() result, then runs 30 days for each month
     * row. Because d0 is cumulative, month results of 5 and then 8 add up to 13.
     */
    double calculateSolution(int[][] solution){
        double deaths = 0;
        Main.modelData = new ModelData().readData();
        model = new Model();

        for (int i=0; i< solution.length; i++){
            model.setU(convertSolutionToDouble(solution[i]));
            deaths += model.runNewModel(30);
        }
        return deaths;
    }

    double[] convertSolutionToDouble(int[] solution){
        double[] doubleSolution = new double[solution.length];
        for (int i=0; i<solution.length; i++){
            // Turns percentages into shares: 25 becomes 0.25.
            doubleSolution[i] = (double) solution[i] / 100;
        }
        return doubleSolution;
    }
}
