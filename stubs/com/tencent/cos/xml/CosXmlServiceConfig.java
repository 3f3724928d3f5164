// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    final String region;
    final boolean https;

    CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
