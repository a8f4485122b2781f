/*
 * A reply that adds, beside the inherited retCode and message, one nested Data record of four
 * strings: model, version, download_link and description.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class FirmwareDownCode extends RetCode {
    /**
     * No setter exists, so on a freshly constructed instance this stays null and getData returns
     * null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String model;
        private String version;
        private String download_link;
        private String description;

        public String getModel() {
            return model;
        }

        public String getVersion() {
            return version;
        }

        public String getDownload_link() {
            return download_link;
        }

        public String getDescription() {
            return description;
        }
    }

}
