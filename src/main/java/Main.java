/*
 * Entry point. It loads model data through ModelData, runs the genetic search with 100 generations
 * and a population of 1000, prints the best share table and saves it as JSON. The static modelData
 * is the shared state that Model and SearchSolution read and replace during every fitness
 * evaluation.
 */
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;

public class Main {

    static ModelData modelData;
    static byte[] dataBytes;

    public static void main(String[] args){
        modelData = new ModelData().readFirstTimeData();
        modelData.writeData();

        // The loop body runs once.
        for (int i=0; i<1; i++){
            GeneticAlgorithm geneticAlgorithm = new GeneticAlgorithm(modelData.ageGroupCount, modelData.monthsCount, 100, 1000);
            Solution solution = geneticAlgorithm.findBestSolution();

            System.out.println(Arrays.deepToString(solution.phenotype));
            writeData(new Result(solution.phenotype));
        }
    }

    /**
     * Gson writes the Result to result.json, replacing any earlier file; an IOException is printed
     * and not rethrown.
     */
    static void writeData(Result result){
        try {
            Gson gson = new Gson();
            File file = new File("result.json");
            FileWriter fileWriter = new FileWriter(file);
            gson.toJson(result, fileWriter);
            fileWriter.close();
        }
        catch (IOException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads one number per line from compare.txt and then old.txt, and prints each file's mean and
     * minimum. The minimum starts at 100 and 10 respectively, so a file with no value below that
     * prints the start value. An empty file prints NaN as its mean, from 0.0/0.
     */
    private static void compare() {
        try {
            File myObj = new File("compare.txt");
            Scanner myReader = new Scanner(myObj);
            int i=0;
            double all=0, min=100;
            while (myReader.hasNextLine()) {
                i++;
                String data = myReader.nextLine();
                double d = Double.parseDouble(data);
                if (d<min)
                    min = d;
                all+= d;
            }
            System.out.println("new = " + (all/i));
            System.out.println("new min = " + min);
            myReader.close();

            myObj = new File("old.txt");
            myReader = new Scanner(myObj);
            i=0;
            all=0;
            min=10;
            while (myReader.hasNextLine()) {
                i++;
                String data = myReader.nextLine();
                double d = Double.parseDouble(data);
                if (d<min)
                    min = d;
                all+= d;
            }
            System.out.println("old = " + (all/i));
            System.out.println("oldMin = " + min);

            myReader.close();
        } catch (FileNotFoundException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
    }


    /**
     * Files.write with no options creates or truncates result.txt, so only the last fitness
     * written remains; write errors are ignored.
     */
    static void writeToFile(double fitness) {
        try {
            String f = fitness + "\n";
            Files.write(Paths.get("result.txt"), f.getBytes());
        } catch (IOException ignored) {
        }
    }
}
