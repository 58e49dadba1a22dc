/*
 * Picks two parents by a tournament of 10 random draws with replacement, keeping the two lowest
 * fitness values.
 */
import java.util.Random;

public class ParentSelection {

    public Solution[] selectParent(Solution[] population){
        return tournamentSelectionMethod(population);
    }

    private Solution[] randomSelectionMethod(Solution[] population) {
        Solution[] parents = new Solution[2];

        // The draws are independent, so the same solution can be chosen twice.
        parents[0] = population[new Random().nextInt(population.length)];
        parents[1] = population[new Random().nextInt(population.length)];

        return parents;
    }

    private Solution[] tournamentSelectionMethod(Solution[] population) {
        Solution[] parents = new Solution[2];
        int k = 10; //number of candidates
        Solution[] candidates = new Solution[k];
        for (int i = 0; i < k; i++) {
            candidates[i] = population[new Random().nextInt(population.length)];
        }

        // These placeholders have fitness 10000. If all 10 draws are the same solution or none is
        // below 10000, parents[1] stays a placeholder with no genotype.
        Solution bestSolution = new Solution(), secondBestSolution = new Solution();

        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].fitness < bestSolution.fitness){
                // A displaced best becomes second, so the pair stays ordered.
                secondBestSolution = bestSolution;
                bestSolution = candidates[i];
            }
            else if (candidates[i].fitness < secondBestSolution.fitness && candidates[i] != bestSolution)
                secondBestSolution = candidates[i];
        }

        parents[0] = bestSolution;
        parents[1] = secondBestSolution;

        return parents;
    }
}
