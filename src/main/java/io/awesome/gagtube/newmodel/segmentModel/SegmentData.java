/*
 * Gson model of a sponsor segments answer: a list of segments, each with a category and a
 * two-number time range.
 */
package io.awesome.gagtube.newmodel.segmentModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the sponsor segments answer (Piped /sponsors/{videoId}).
 */
public class SegmentData {
    /**
     * Null, not empty, when the answer has no segments key.
     */
    @SerializedName("segments")
    private List<Segment> segments;

    public List<Segment> getSegments() {
        return segments;
    }

    public static class Segment {
        @SerializedName("category")
        private String category;
        /**
         * Start and end, in seconds.
         */
        @SerializedName("segment")
        private List<Double> segment;

        public String getCategory() {
            return category;
        }

        public List<Double> getSegment() {
            return segment;
        }
    }
}
