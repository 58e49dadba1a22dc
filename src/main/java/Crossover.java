/*
 * Recombines two parent genotypes by exchanging whole months. A genotype holds three characters
 * per age group per month, so one month is a block of ageGroupCount*3 characters. doCrossover
 * swaps a randomly chosen month block twice. Both array entries are replaced with offspring, which
 * are taken from the shared genotype cache in GeneticAlgorithm or added to it.
 */
import java.util.Arrays;
import java.util.Random;

public class Crossover {

    int ageGroupCount;

    public Crossover(int ageGroupCount){
        this.ageGroupCount = ageGroupCount;
    }

    /**
     * The two swaps are independent, so the second may pick the same month and undo the first.
     */
    public void doCrossover(Solution[] parents){
        oneMonthCrossover(parents);
        oneMonthCrossover(parents);
    }

    private void oneMonthCrossover(Solution[] parents) {
        int randomMonthIndex = new Random().nextInt(parents[0].phenotype.length);

        String firstParent = parents[0].genotype;
        String secondParent = parents[1].genotype;

        // With 4 age groups and month 2, the block spans characters 24 to 35, since end 36 is
        // exclusive.
        int start = (randomMonthIndex * ageGroupCount) * 3;
        int end = start + ageGroupCount * 3;
        try {
            StringBuilder firstCrossover = new StringBuilder(firstParent);
            firstCrossover.replace(start, end, secondParent.substring(start, end));

            StringBuilder secondCrossover = new StringBuilder(secondParent);
            secondCrossover.replace(start, end, firstParent.substring(start, end));

            parents[0] = GeneticAlgorithm.solutionsHashMap.get(firstCrossover.toString());
            if (parents[0] == null){
                parents[0] = new Solution(firstCrossover.toString(), ageGroupCount, parents[1].phenotype.length );
                GeneticAlgorithm.solutionsHashMap.put(firstCrossover.toString(), parents[0]);
            }

            parents[1] = GeneticAlgorithm.solutionsHashMap.get(secondCrossover.toString());
            if (parents[1] == null){
                parents[1] = new Solution(secondCrossover.toString(), ageGroupCount, parents[0].phenotype.length);
                GeneticAlgorithm.solutionsHashMap.put(secondCrossover.toString(), parents[1]);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            System.out.println(Arrays.toString(parents));
        }
    }
}
