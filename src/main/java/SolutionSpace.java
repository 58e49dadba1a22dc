/*
 * Enumerates the search space exhaustively. First it finds, breadth-first from the zero vector,
 * every vector of n multiples of step that sums to 100. Then it builds every sequence of such
 * vectors over the given months. The space holds the vector count raised to the power of months,
 * and rows are shared between sequences rather than copied.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class SolutionSpace {

    LinkedList<int[]> spaceList;
    int step, n;
    LinkedList<int[][]> space;

    public SolutionSpace(int step, int n){
        this.step = step;
        this.n = n;
    }

    LinkedList<int[][]> generate(int months){
        space = new LinkedList<>();
        queueGenerateSpaceList();
        for (int i=0; i<spaceList.size(); i++){
            // Each sequence starts with one vector as its first month, and recursion fills the
            // remaining months.
            int[][] array = new int[months][spaceList.get(0).length];
            array[0] = spaceList.get(i);

            generateMonths(months, array, 1);
        }
        System.out.println("spaceList = " + spaceList.size());
        System.out.println("space = " + space.size());
        return space;
    }

    void generateMonths(int months, int[][] current, int index){
        if (index == months) {
            space.add(current);
            return;
        }

        for (int i=0; i<spaceList.size(); i++) {
            int[][] array = new int[months][spaceList.get(i).length];
            for (int j=0; j<index; j++){
                array[j] = current[j];
            }
            array[index] = spaceList.get(i);
            generateMonths(months, array, index + 1);
        }
    }

    void queueGenerateSpaceList(){
        spaceList = new LinkedList<>();
        int[] initialList = new int[n];
        LinkedList<int[]> initialLinkedList = new LinkedList<>();
        initialLinkedList.add(initialList);
        queueGenerator(initialLinkedList);
        for (int[] list : spaceList)
            System.out.println(Arrays.toString(list));

        System.out.println();
        System.out.println();
        System.out.println("solution space size = " + spaceList.size());
    }

    HashMap<String, Boolean> visited = new HashMap<>();
    /**
     * Each expansion adds step to one slot. The visited map, keyed by Arrays.toString, stops a
     * vector reached in different orders from being expanded twice. Sums above 100 are dropped, so
     * if 100 is not a multiple of step nothing is collected. Step 50 with n 2 yields [100, 0],
     * [50, 50], [0, 100].
     */
    void queueGenerator(Queue<int[]> queue){
        while (!queue.isEmpty()){
            int[] list = queue.remove();

            if (visited.get(getVisitedKey(list)) != null && visited.get(getVisitedKey(list))) {
                continue;
            }
            visited.put(getVisitedKey(list), true);

            if (listSum(list) == 100) {
                spaceList.add(list);
                continue;
            }
            if (listSum(list) > 100) {
                continue;
            }

            for (int i=0; i<n; i++){
                int[] newList = Arrays.copyOf(list, list.length);
                newList[i]+= step;
                queue.add(newList);
            }
        }
    }


    int listSum(int[] list){
        int sum = 0;
        for (int value : list){
            sum+=value;
        }
        return sum;
    }

    String getVisitedKey(int[] solution){
        return Arrays.toString(solution);
    }
}
