/*
 * Holds the model's parameters and per-age-group starting values, read from data.json with Gson.
 * writeData stores the current object as JSON bytes in Main.dataBytes, and readData rebuilds a
 * separate object from that snapshot.
 */
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ModelData {

    int ageGroupCount, monthsCount;
    double q, theta, v, alpha, dExp, dPre, dAsym, dSym;
    double[] s, e, t, mortality;
    double[][] contactRate;
    double[] s0, f0, e0, p0, r0, d0;
    double[][] i0;

    ModelData readFirstTimeData(){
        try (FileReader reader = new FileReader("data.json")) {
            return new Gson().fromJson(reader, ModelData.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void writeData(){
        Main.dataBytes = new Gson().toJson(this).getBytes();
    }

    ModelData readData(){
        return new Gson().fromJson(new String(Main.dataBytes), ModelData.class);
    }
}
