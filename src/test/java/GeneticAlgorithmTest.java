/*
 * Unit tests for the genetic algorithm's parts: encoding round trips, crossover, swap mutation and
 * survivor selection. Before each test, data.json is reloaded into Main.modelData and snapshotted,
 * and the sizes are taken from it. Several tests check that every month of a phenotype sums to
 * 100.
 */
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GeneticAlgorithmTest {

    int ageGroupCount, monthsCount;

    @BeforeEach
    void loadData() {
        Main.modelData = new ModelData().readFirstTimeData();
        Main.modelData.writeData();
        ageGroupCount = Main.modelData.ageGroupCount;
        monthsCount = Main.modelData.monthsCount;
    }

    Solution randomSolution() {
        return new Solution(Solution.generateRandomSolution(ageGroupCount, monthsCount), ageGroupCount, monthsCount);
    }

    static void assertMonthsSumTo100(Solution solution) {
        for (int[] month : solution.phenotype)
            assertEquals(100, Arrays.stream(month).sum(), solution.toString());
    }

    @Test
    void encodeAndDecodeAgree() {
        // Every month gives all 100 to the last group; month 0 then splits it 7 and 93, so
        // decoding must restore values other than 0 and 100.
        int[][] phenotype = new int[monthsCount][ageGroupCount];
        for (int[] month : phenotype)
            month[ageGroupCount - 1] = 100;
        phenotype[0][0] = 7;
        phenotype[0][ageGroupCount - 1] = 93;

        String genotype = Solution.encode(phenotype);
        // The genotype holds three characters per age group per month.
        assertEquals(3 * ageGroupCount * monthsCount, genotype.length());
        assertArrayEquals(phenotype, new Solution(genotype, ageGroupCount, monthsCount).phenotype);
    }

    @Test
    void crossoverSwapsWholeMonthsAndKeepsEachMonthAt100() {
        Solution first = randomSolution(), second = randomSolution();
        Solution[] parents = {first, second};

        new Crossover(ageGroupCount).doCrossover(parents);

        for (Solution child : parents) {
            assertMonthsSumTo100(child);
            // Crossover swaps whole months, so each child month must equal the same month of one
            // of the parents.
            for (int i = 0; i < monthsCount; i++)
                assertTrue(Arrays.equals(child.phenotype[i], first.phenotype[i])
                        || Arrays.equals(child.phenotype[i], second.phenotype[i]));
        }
    }

    @Test
    void swapMutationMovesVaccinesWithinAMonthAndKeepsItAt100() {
        Solution parent = randomSolution();

        Solution child = new Mutation(ageGroupCount).swapMutation(parent);

        assertMonthsSumTo100(child);
        for (int i = 0; i < monthsCount; i++) {
            // The clones are sorted so only the values themselves are compared; a swap may reorder
            // them but must not change them.
            int[] before = parent.phenotype[i].clone(), after = child.phenotype[i].clone();
            Arrays.sort(before);
            Arrays.sort(after);
            assertArrayEquals(before, after);
        }
    }

    @Test
    void survivorSelectionReplacesTheTwoWorstIndividuals() {
        Solution[] population = new Solution[4];
        // Fitness here is deaths, and lower is better, so the worst two are index 2 (.4) and index
        // 0 (.3).
        double[] deaths = {.3, .1, .4, .2};
        for (int i = 0; i < population.length; i++) {
            population[i] = new Solution();
            population[i].fitness = deaths[i];
        }
        Solution[] children = {new Solution(), new Solution()};

        new GeneticAlgorithm(ageGroupCount, monthsCount, 0, 4).survivorSelection(children, population);

        assertEquals(.1, population[1].fitness);
        assertEquals(.2, population[3].fitness);
        // The first child lands on the worst slot, index 2, and the second child on index 0.
        assertTrue(population[0] == children[1] && population[2] == children[0]);
    }
}
