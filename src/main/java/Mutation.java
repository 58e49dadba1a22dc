/*
 * Mutates each offspring with a directed swap. It reads the model state left by the offspring's
 * last fitness evaluation and finds the age groups with the most and fewest accumulated deaths. In
 * the first month where the most-deaths group has the smaller share, it exchanges the two groups'
 * three-digit genes, which keeps that month's total unchanged. Results go through the shared
 * genotype cache, and any exception returns the parent as it was.
 */
import java.util.Random;

public class Mutation {
    int ageGroupCount;
    Mutation(int ageGroupCount){
        this.ageGroupCount = ageGroupCount;
    }

    void doMutation(Solution[] parents){
        parents[0] = swapMutation(parents[0]);
        parents[1] = swapMutation(parents[1]);
    }

    Solution swapMutation(Solution parent){
        try {
            String parentString = parent.genotype;

            int firstMax = parent.model.getMaxDeathAgeGroupIndex(), firstMin = parent.model.getMinDeathAgeGroupIndex();
            StringBuilder mutationString = new StringBuilder(parentString);
            for (int i=0; i<parent.phenotype.length; i++){
                if (parent.phenotype[i][firstMax] < parent.phenotype[i][firstMin]){
                    int start1 = (i * ageGroupCount * 3) + 3*firstMax;
                    int start2 = (i * ageGroupCount * 3) + 3*firstMin;
                    mutationString.replace(start1, start1+3, parentString.substring(start2, start2+3));
                    mutationString.replace(start2, start2+3, parentString.substring(start1, start1+3));
                    // Only the earliest qualifying month changes; if no month qualifies, the
                    // genotype is unchanged and the cached solution comes back.
                    break;
                }
            }
            return newSolution(mutationString.toString());
        }
        catch (Exception ex){
            return parent;
        }
    }

    private Solution newSolution(String mutationString) {
        Solution parent = GeneticAlgorithm.solutionsHashMap.get(mutationString);
        if (parent == null){
            // Recovers the month count from the string length: 144 characters with 4 groups gives
            // 144/12 = 12 months.
            int monthsCount = mutationString.length() / (3*ageGroupCount);
            parent = new Solution(mutationString, ageGroupCount, monthsCount);
            GeneticAlgorithm.solutionsHashMap.put(mutationString, parent);
        }
        return parent;
    }

    /**
     * Swaps two random groups in every month; both picks may be the same group, which leaves that
     * month as it was.
     */
    Solution randomMutation(Solution parent){
        String parentString = parent.genotype;

        StringBuilder mutationString = new StringBuilder(parentString);

        for (int i=0; i<parent.phenotype.length; i++){

            int firstRandomAgeGroup = new Random().nextInt(ageGroupCount);
            int secondRandomAgeGroup = new Random().nextInt(ageGroupCount);


            int start1 = (i * ageGroupCount * 3) + 3*firstRandomAgeGroup;
            int start2 = (i * ageGroupCount * 3) + 3*secondRandomAgeGroup;

            mutationString.replace(start1, start1+3, parentString.substring(start2, start2+3));
            mutationString.replace(start2, start2+3, parentString.substring(start1, start1+3));

        }
        return newSolution(mutationString.toString());
    }
}
