/*
 * Runs a steady-state genetic search for the per-month share table with the fewest modelled
 * deaths, where lower fitness is better. Each generation draws two parents by tournament,
 * recombines and mutates them, and writes the two offspring over the two worst members. The static
 * genotype-to-Solution map is shared with Crossover and Mutation. Because of it, a genotype is
 * evaluated once and equal genotypes yield the same object.
 */
import java.util.HashMap;

public class GeneticAlgorithm {

    private int ageGroupCount, monthsCount, maxGenerationCount, populationSize;

    /**
     * Keyed by genotype string and filled by initialization, crossover and mutation.
     */
    static HashMap<String, Solution> solutionsHashMap = new HashMap<>();

    public GeneticAlgorithm(int ageGroupCount, int monthsCount, int maxGenerationCount, int populationSize){
        this.ageGroupCount = ageGroupCount;
        this.monthsCount= monthsCount;
        this.maxGenerationCount = maxGenerationCount;
        this.populationSize = populationSize;
    }

    public Solution findBestSolution(){
        Solution[] population = initializePopulation();

        // Placeholder with fitness 10000, so the first real solution at or below that replaces it.
        Solution bestSolution = new Solution();

        ParentSelection parentSelection = new ParentSelection();
        Crossover crossover = new Crossover(ageGroupCount);
        Mutation mutation = new Mutation(ageGroupCount);

        for (int generation = 0; terminationCondition(generation); generation++) {
            // select
            Solution[] parents = parentSelection.selectParent(population);

            // crossover
            crossover.doCrossover(parents);

            //mutation
            mutation.doMutation(parents);

            //replacement
            survivorSelection(parents, population);

            bestSolution = findBestSolution(population, bestSolution, generation);
        }

        return bestSolution;
    }

    /**
     * Returns false only at maxGenerationCount, so the loop runs generations 0 through
     * maxGenerationCount-1.
     */
    private boolean terminationCondition(int generation) {
        if (generation == maxGenerationCount){
            return false;
        }
        else{
            return true;
        }
    }

    private Solution[] initializePopulation() {
        Solution[] population = new Solution[populationSize];
        for (int i = 0; i < populationSize; i++) {
            population[i] = new Solution(Solution.generateRandomSolution(ageGroupCount, monthsCount), ageGroupCount, monthsCount);

            solutionsHashMap.put(population[i].genotype, population[i]);
        }
        return population;
    }

    /**
     * Finds the two highest (worst) fitness values among members other than the offspring and
     * overwrites those slots with parents[0] and parents[1]. The offspring are skipped because a
     * cached offspring may already sit in the population. A member tied with the current worst is
     * not taken as second: fitnesses 9, 9, 7 give the indices of the first 9 and of 7. An index
     * left at -1 leaves its slot untouched.
     */
    void survivorSelection(Solution[] parents, Solution[] population) {
        double first = -1, second = -1;
        int firstIndex = -1, secondIndex = -1;
        for (int i = 0; i < population.length; i++) {
            if (population[i] == parents[0] || population[i] == parents[1]){
                continue;
            }
            if (population[i].fitness > first){
                second = first;
                secondIndex = firstIndex;
                first = population[i].fitness;
                firstIndex = i;
            }
            else if (population[i].fitness > second && population[i].fitness != first){
                second= population[i].fitness;
                secondIndex = i;
            }
        }
        if (firstIndex != -1)
            population[firstIndex] = parents[0];
        if (secondIndex != -1)
            population[secondIndex] = parents[1];
    }


    /**
     * Keeps the lowest fitness seen; the <= test lets a later solution with equal fitness replace
     * the current one.
     */
    private Solution findBestSolution(Solution[] population, Solution currentBestSolution, int generation) {
        for (Solution solution : population) {
            if (solution.fitness <= currentBestSolution.fitness) {
                currentBestSolution = solution;
            }
        }
        return currentBestSolution;
    }
}
