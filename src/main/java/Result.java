/**
 * Holds the month-by-age-group share table that Gson serializes to result.json.
 */
public class Result {
    int[][] result;
    Result(int[][] result){
        this.result = result;
    }
}
