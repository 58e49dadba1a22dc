/*
 * Represents one candidate share table in two forms. The phenotype is an int table of month rows
 * by age-group columns, and the genotype is the same values as one string of three digits each.
 * Building from a genotype decodes it and immediately runs the full model to set fitness, keeping
 * that Model for Mutation. generateRandomSolution builds random tables whose rows each sum to 100.
 */
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Solution {

    int[][] phenotype;
    String genotype;
    double fitness;
    Model model;

    /**
     * Placeholder with no genotype or phenotype, used as a worst-case starting value in selection.
     */
    Solution(){
        this.fitness = 10000;
    }

    Solution(String genotype, int ageGroupCount, int monthsCount){
        this.genotype = genotype;
        decode(genotype, ageGroupCount, monthsCount);
        calculateFitness();
    }

    @Override
    public String toString() {
        return "Solution{" +
                "phenotype=" + Arrays.deepToString(phenotype) +
                ", fitness=" + fitness +
                ", genotype=" + genotype +
                '}' + '\n';
    }

    void calculateFitness(){
        SearchSolution searchSolution = new SearchSolution();
        this.fitness = searchSolution.calculateSolution(phenotype);
        this.model = searchSolution.model;
    }

    static String encode(int[][] phenotype){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<phenotype.length; i++){
            for (int j=0; j<phenotype[i].length; j++){
                // Zero-padded to three digits, so {{40, 60}} encodes as 040060.
                String number = String.format("%03d", phenotype[i][j]);
                stringBuilder.append(number);
            }
        }
        return stringBuilder.toString();
    }

    int[][] decode(String genotype, int ageGroupCount, int monthsCount){
        this.genotype = genotype;
        // Decodes only when no phenotype exists yet; the constructor calls this on a fresh object.
        if (this.phenotype == null){
            this.phenotype = new int[monthsCount][ageGroupCount];

            int monthIndex = 0;
            int ageGroupIndex = 0;
            for (int i=0; i < genotype.length(); i+=3) {
                phenotype[monthIndex][ageGroupIndex] = Integer.parseInt(genotype.substring(i, i+3));
                if (++ageGroupIndex == ageGroupCount){
                    ageGroupIndex = 0;
                    monthIndex++;
                }
            }
        }
        return phenotype;
    }

    static String generateRandomSolution(int ageGroupCount, int monthsCount){
        int[][] phenotype = new int[monthsCount][ageGroupCount];
        for (int i=0; i< monthsCount; i++) {
            LinkedList<Integer> list = new LinkedList<>();
            for (int j = 0; j < ageGroupCount - 1; j++) {
                // Each draw is below the amount still left, so the bound stays positive and the
                // final remainder is at least 1; with 3 groups, draws of 37 and 20 leave 43.
                list.add(new Random().nextInt(100 - calculateTotal(list)));
            }
            list.add(100 - calculateTotal(list));
            // Shuffling spreads the larger early draws across groups instead of always favouring
            // the first.
            Collections.shuffle(list);
            for (int k=0; k < ageGroupCount; k++) {
                phenotype[i][k]  = list.get(k);
            }
        }
        return encode(phenotype);
    }

    private static int calculateTotal(List<Integer> solution){
        int total = 0;
        for (int i=0; i<solution.size(); i++){
            total+= solution.get(i);
        }
        return total;
    }
}
