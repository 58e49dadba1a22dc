/*
 * Advances a per-age-group compartment model one day at a time and reports accumulated deaths. All
 * state lives in the static Main.modelData arrays, which newModel overwrites in place. Repeated
 * runs therefore continue from where the last one stopped until Main.modelData is replaced. The
 * array u gives each age group's share of the daily amount v moved out of S, and SearchSolution
 * sets it for each month before running.
 */
import java.util.Arrays;

import org.apache.commons.math3.analysis.function.Exp;

public class Model {

    /**
     * newModel reads u[i] for every age group, so setU must supply one entry per group when there
     * is more than one group.
     */
    double[] u = {.3};

    /**
     * Returns all deaths accumulated in d0 after the given days, not only those added during them.
     */
    double runNewModel(int days){
        for (int i=0; i<days; i++)
            newModel();
        return calculateDeaths();
    }

    double calculateDeaths(){
        double deaths = 0;
        for (int i=0; i<Main.modelData.ageGroupCount; i++){
            deaths+= Main.modelData.d0[i];
        }
        return deaths;
    }

    /**
     * Computes every group's next-day values into the d arrays first and commits them afterwards,
     * so each group's contact sum uses only the previous day's state of all groups.
     */
    void newModel(){
        double[] N = new double[Main.modelData.ageGroupCount];
        for (int i=0; i<Main.modelData.ageGroupCount; i++)
            N[i] = Main.modelData.s0[i] + Main.modelData.f0[i] + Main.modelData.e0[i] + Main.modelData.p0[i] + Main.modelData.i0[0][i]
                    + Main.modelData.i0[1][i] + Main.modelData.i0[2][i] + Main.modelData.r0[i];

        double[] dS = new double[Main.modelData.ageGroupCount];
        double[] dP = new double[Main.modelData.ageGroupCount];
        double[] dE = new double[Main.modelData.ageGroupCount];
        double[] dF = new double[Main.modelData.ageGroupCount];
        double[] dD = new double[Main.modelData.ageGroupCount];
        double[][] dI = new double[3][Main.modelData.ageGroupCount];
        double[] dR = new double[Main.modelData.ageGroupCount];

        for (int i=0; i<Main.modelData.ageGroupCount; i++){
            double sigma = .0;

            for (int k=0; k<3; k++)
                for (int j=0; j<Main.modelData.ageGroupCount; j++){
                    // Sums over the three infectious rows, each weighted by t[k] and by the
                    // contact rate from group i to group j, divided by group j's living total
                    // N[j].
                    sigma+= Main.modelData.t[k] * Main.modelData.contactRate[i][j]* Main.modelData.i0[k][j] / N[j];
                }

            // exp is the fraction of S and F that stays out of E this day; the remaining 1-exp of
            // each is moved into E.
            double exp = new Exp().value(- Main.modelData.q * Main.modelData.s[i]
                    * sigma
            );
            dS[i] = Main.modelData.s0[i] * Main.modelData.theta * exp;
            // Of the v*u[i] taken from S, a fraction e[i] goes to P and the rest to F; with v=100,
            // u[i]=0.3 and e[i]=0.9, 30 move, 27 to P and 3 to F.
            dS[i]-= Main.modelData.v * u[i];

            dP[i] = Main.modelData.p0[i] + Main.modelData.v * u[i] * Main.modelData.e[i];

            dF[i] = Main.modelData.f0[i] * Main.modelData.theta * exp
                    + (1 - Main.modelData.e[i]) * u[i] * Main.modelData.v;

            dE[i] = Main.modelData.s0[i] * Main.modelData.theta * (1 - exp)
                    + Main.modelData.f0[i] * (1 - exp)
                    + Main.modelData.e0[i] * new Exp().value(- 1 / Main.modelData.dExp);

            // Each stage keeps exp(-1/duration) of its members per day: with dPre=2 about 0.61
            // stays and 0.39 leaves.
            dI[0][i] = Main.modelData.i0[0][i] * new Exp().value(- 1 / Main.modelData.dPre)
                    + Main.modelData.e0[i] * (1 - new Exp().value(- 1 / Main.modelData.dExp));

            dI[1][i] = Main.modelData.alpha * Main.modelData.i0[0][i]
                    * (1 - new Exp().value(- 1 / Main.modelData.dPre))
                    + Main.modelData.i0[1][i] * (new Exp().value(- 1 / Main.modelData.dAsym));

            dI[2][i] = (1 - Main.modelData.alpha) * Main.modelData.i0[0][i]
                    * (1 - new Exp().value(- 1 / Main.modelData.dPre))
                    + Main.modelData.i0[2][i] * (new Exp().value(- 1 / Main.modelData.dSym));

            // Only leavers from the third row can die, at rate mortality[i]; the rest of them,
            // plus all leavers from the second row, join R.
            dD[i] = Main.modelData.d0[i] + Main.modelData.mortality[i] * Main.modelData.i0[2][i]
                    * (1 - new Exp().value(- 1 / Main.modelData.dSym));

            dR[i] = Main.modelData.r0[i] + (1 - Main.modelData.mortality[i]) * Main.modelData.i0[2][i]
                    * (1 - new Exp().value(- 1 / Main.modelData.dSym))
                    + Main.modelData.i0[1][i] * (1 - new Exp().value(- 1 / Main.modelData.dAsym));
        }

        for (int i=0; i<Main.modelData.ageGroupCount; i++){
            // A group whose S would reach zero or below keeps all its old values for the day,
            // including D and R.
            if (dS[i] <= 0){
                continue;
            }
            Main.modelData.s0[i] = dS[i];
            Main.modelData.f0[i] = dF[i];
            Main.modelData.e0[i] = dE[i];
            Main.modelData.i0[0][i] = dI[0][i];
            Main.modelData.i0[1][i] = dI[1][i];
            Main.modelData.i0[2][i] = dI[2][i];
            Main.modelData.r0[i] = dR[i];
            Main.modelData.p0[i] = dP[i];
            Main.modelData.d0[i] = dD[i];
        }


    }

    int getMaxDeathAgeGroupIndex(){
        double max = -1;
        int index = -1;
        for (int i=0; i< Main.modelData.ageGroupCount; i++){
            if (Main.modelData.d0[i] > max){
                max = Main.modelData.d0[i];
                index = i;
            }
        }
        return index;
    }

    int getMinDeathAgeGroupIndex(){
        // Starts at 99, so -1 is returned when no group has fewer than 99 deaths; swapMutation
        // then falls into its catch and keeps the parent.
        double min = 99;
        int index = -1;
        for (int i=0; i< Main.modelData.ageGroupCount; i++){
            if (Main.modelData.d0[i] < min){
                min = Main.modelData.d0[i];
                index = i;
            }
        }
        return index;
    }

    public void setU(double[] u) {
        this.u = u;
    }


    void print(){
        System.out.println();



        System.out.println("I pre   = " + Arrays.toString(Main.modelData.i0[0]));
        System.out.println("I asymp = " + Arrays.toString(Main.modelData.i0[1]));
        System.out.println("I symp  = " + Arrays.toString(Main.modelData.i0[2]));

        System.out.println("u = " + Arrays.toString(u));

        System.out.println("D   = " + Arrays.toString(Main.modelData.d0));
        System.out.println("S   = " + Arrays.toString(Main.modelData.s0));
        System.out.println("E   = " + Arrays.toString(Main.modelData.e0));
        System.out.println("P   = " + Arrays.toString(Main.modelData.p0));
        System.out.println("F   = " + Arrays.toString(Main.modelData.f0));
        System.out.println("R   = " + Arrays.toString(Main.modelData.r0));

        System.out.println();
    }
}
