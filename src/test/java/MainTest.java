/*
 * Runs the whole program once, then reads result.json through Result. It checks that the stored
 * allocation has one row per month, one entry per age group, and 100 in each row.
 */
import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MainTest {

    @Test
    void mainWritesTheBestAllocationToResultJson() throws IOException {
        Main.main(new String[0]);

        int[][] result;
        try (FileReader reader = new FileReader("result.json")) {
            result = new Gson().fromJson(reader, Result.class).result;
        }
        assertEquals(Main.modelData.monthsCount, result.length);
        for (int[] month : result) {
            assertEquals(Main.modelData.ageGroupCount, month.length);
            assertEquals(100, Arrays.stream(month).sum());
        }
    }
}
