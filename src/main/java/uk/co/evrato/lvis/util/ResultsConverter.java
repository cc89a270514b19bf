/*
 * Turns a poll's raw counters into JSON result arrays whose shape depends on the poll type.
 * Percentage-type polls get votes and a percentage per option. The weighted types get a negative
 * and a positive total. cpoll counters are split into pairs, and powerbar is reduced to one volume
 * value. The per-source variant applies the same conversion to each source's counters and adds the
 * source name and voter count.
 */
package uk.co.evrato.lvis.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class ResultsConverter {

    /**
     * Null counters and unknown types give null. For emo and powerbar the fade value is removed
     * first, so later indexing works on the remaining counters.
     */
    public static JsonArray countersToResults(String type, int[] counters) {
        if (counters != null) {
            if (type.equals("emo") || type.equals("powerbar")) {
                // Remove the FADE option
                counters = FadeHelper.removeFadeValue(counters);
            }

            switch (type) {
                case "prediction":
                case "trivia":
                case "rpoll":
                    return buildPercentageResults(counters);
                case "dpoll":
                case "emo":
                    return buildWeightedResults(counters);
                case "cpoll":
                    return buildPairResults(counters);
                case "powerbar":
                    return buildVolumeResults(counters);
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    public static JsonArray buildPercentageResults(int[] counters) {
        JsonArray result = new JsonArray();
        JsonObject data;
        int[] percentages = Misc.calculatePercentages(counters);

        for (int i = 0; i < counters.length; i++) {
            data = new JsonObject();
            data.addProperty("votes", counters[i]);
            data.addProperty("percentage", percentages[i]);
            result.add(data);
        }

        return result;
    }

    /**
     * Each counter in the first half adds its count times its position (1, 2, ...) to the negative
     * total. The positive counter is read from index i + 5. For ten counters
     * {2,0,0,0,1,0,3,0,0,0}, votesNeg = 2*1 + 1*5 = 7 and votesPos = 3*2 = 6. Their percentages
     * come out as {54,46}.
     */
    public static JsonArray buildWeightedResults(int[] counters) {
        JsonArray array = new JsonArray();

        // Count weighted votes
        int votesNeg = 0;
        int votesPos = 0;

        int maxNeg = counters.length / 2;
        for (int i = 0; i < maxNeg; i++) {
            votesNeg += counters[i] * (i + 1);
            votesPos += counters[i + 5] * (i + 1);
        }

        // Compute percentages
        int[] percentages = Misc.calculatePercentages(new int[]{votesNeg, votesPos});

        // Create json result
        JsonObject data = new JsonObject();
        data.addProperty("votes", votesNeg);
        data.addProperty("percentage", percentages[0]);
        array.add(data);
        data = new JsonObject();
        data.addProperty("votes", votesPos);
        data.addProperty("percentage", percentages[1]);
        array.add(data);

        return array;
    }

    /**
     * Reads counters as consecutive pairs, giving one row of two results per pair. A trailing odd
     * counter is ignored. Percentages are written as floats, such as 60.0.
     */
    public static JsonArray buildPairResults(int[] counters) {
        JsonArray array = new JsonArray();

        int max = counters.length / 2;
        int votes0;
        int votes1;

        float percentage0;
        float percentage1;

        for (int i = 0; i < max; i ++) {
            JsonArray voteRow = new JsonArray();

            votes0 = counters[i * 2];
            votes1 = counters[(i * 2) + 1];

            int[] percentages = Misc.calculatePercentages(new int[] {votes0, votes1});

            percentage0 = percentages[0];
            percentage1 = percentages[1];

            JsonObject data = new JsonObject();
            data.addProperty("votes", votes0);
            data.addProperty("percentage", percentage0);
            voteRow.add(data);

            data = new JsonObject();
            data.addProperty("votes", votes1);
            data.addProperty("percentage", percentage1);
            voteRow.add(data);

            array.add(voteRow);
        }

        return array;
    }

    /**
     * Volume is the vote-weighted mean position divided by the counter count. For {1,0,3}: votes =
     * 4, sum = 1*1 + 3*3 = 10, and volume = 10 / (4*3) ≈ 0.833. With votes it lies between 1/n and
     * 1, and it is 0 when there are none.
     */
    public static JsonArray buildVolumeResults(int[] counters) {
        JsonArray array = new JsonArray();

        // Count votes
        int votes = 0;
        int sum = 0;
        for (int i = 0;i < counters.length; i++) {
            votes += counters[i];
            sum += ((i + 1) * counters[i]);
        }

        float volume = 0;
        if(votes > 0) {
            volume = ((float) sum) / (((float) votes) * counters.length);
        }

        JsonObject data = new JsonObject();
        data.addProperty("votes", votes);
        data.addProperty("volume", volume);
        array.add(data);

        return array;
    }

    /**
     * Returns null if either map is null. Rows follow the counter map's iteration order. A source
     * with no voter entry gets a null voters value.
     */
    public static JsonArray countersPerSourceToResultsPerSource(String type,
                                                                Map<String, int[]> counters,
                                                                Map<String, Integer> voters) {
        if(counters == null || voters == null) {
            return null;
        }

        JsonArray resultsPerSource = new JsonArray();
        for(Map.Entry<String, int[]> x : counters.entrySet()) {
            JsonObject resultRow = new JsonObject();
            resultRow.addProperty("source", x.getKey());
            resultRow.addProperty("voters", voters.get(x.getKey()));
            resultRow.add("results", countersToResults(type, x.getValue()));
            resultsPerSource.add(resultRow);
        }
        return resultsPerSource;
    }

}
