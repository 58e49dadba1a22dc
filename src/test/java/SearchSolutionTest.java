/*
 * Tests exhaustive search and the model it scores allocations with. Before each test, data.json is
 * reloaded and snapshotted, because some tests overwrite Main.modelData. Two tests read final
 * values back from Main.modelData after calculateSolution. The checks cover the size of the
 * generated space, that repeated runs agree, symmetry between identical groups, and conservation
 * of the population.
 */
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SearchSolutionTest {

    @BeforeEach
    void loadData() {
        Main.modelData = new ModelData().readFirstTimeData();
        Main.modelData.writeData();
    }

    @Test
    void exhaustiveSearchListsEveryAllocationAndReturnsTheOneWithFewestDeaths() {
        // 100 in steps of 25 over 9 age groups: C(4 + 8, 8) = 495 allocations for one month
        LinkedList<int[][]> space = new SolutionSpace(25, Main.modelData.ageGroupCount).generate(1);
        // Allocations are keyed by their deepToString text, so any duplicates in the list are
        // counted only once.
        HashSet<String> distinct = new HashSet<>();
        for (int[][] allocation : space)
            distinct.add(Arrays.deepToString(allocation));
        assertEquals(495, distinct.size());

        SearchSolution searchSolution = new SearchSolution();
        // The returned allocation must score no more deaths than any other allocation in the
        // space.
        double best = searchSolution.calculateSolution(searchSolution.searchForBestSolution(space));
        for (int[][] allocation : space)
            assertTrue(best <= searchSolution.calculateSolution(allocation));
    }

    @Test
    void aStepThatDoesNotDivide100GivesAnEmptySpaceInsteadOfHanging() {
        // A step of 30 never reaches exactly 100; the preemptive timeout fails the test after 10
        // seconds if generation keeps looping.
        LinkedList<int[][]> space = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> new SolutionSpace(30, 2).generate(1));
        assertTrue(space.isEmpty());
    }

    @Test
    void everyEvaluationStartsFromTheSameInitialState() {
        int[][] first = new int[2][Main.modelData.ageGroupCount], second = new int[2][Main.modelData.ageGroupCount];
        first[0][0] = first[1][0] = 100;
        second[0][1] = second[1][1] = 100;
        SearchSolution searchSolution = new SearchSolution();

        double deaths = searchSolution.calculateSolution(first);
        // Scoring a different allocation in between must not change the result for the first one.
        searchSolution.calculateSolution(second);

        assertEquals(deaths, searchSolution.calculateSolution(first));
    }

    @Test
    void identicalAgeGroupsEndWithEqualDeaths() {
        ModelData data = Main.modelData;
        // Two age groups get identical values in every field set here, with symmetric contacts;
        // writeData stores them in the snapshot before the run.
        data.ageGroupCount = 2;
        data.s = new double[]{.8, .8};
        data.e = new double[]{.9, .9};
        data.mortality = new double[]{.01, .01};
        data.contactRate = new double[][]{{5, 5}, {5, 5}};
        data.s0 = new double[]{.49, .49};
        data.e0 = new double[]{.002, .002};
        data.i0 = new double[][]{{.001, .001}, {.001, .001}, {.001, .001}};
        data.f0 = new double[2];
        data.p0 = new double[2];
        data.r0 = new double[2];
        data.d0 = new double[2];
        data.writeData();

        new SearchSolution().calculateSolution(new int[][]{{50, 50}});

        // After the run, d0 holds each group's deaths, which must be positive and agree to within
        // 1e-15.
        assertTrue(Main.modelData.d0[0] > 0);
        assertEquals(Main.modelData.d0[0], Main.modelData.d0[1], 1e-15);
    }

    @Test
    void modelKeepsThePopulationWhole() {
        int[][] allocation = new int[Main.modelData.monthsCount][Main.modelData.ageGroupCount];
        for (int[] month : allocation)
            month[Main.modelData.ageGroupCount - 1] = 100;

        new SearchSolution().calculateSolution(allocation);

        ModelData data = Main.modelData;
        // All compartments, including every row of i0, are summed and must total 1 to within 1e-9.
        double total = Arrays.stream(data.s0).sum() + Arrays.stream(data.f0).sum() + Arrays.stream(data.e0).sum()
                + Arrays.stream(data.p0).sum() + Arrays.stream(data.r0).sum() + Arrays.stream(data.d0).sum();
        for (double[] infectious : data.i0)
            total += Arrays.stream(infectious).sum();
        assertEquals(1, total, 1e-9);
    }
}
