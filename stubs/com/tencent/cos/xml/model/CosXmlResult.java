// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** https://bucket.cos.region.myqcloud.com/key of the object transferred. */
    public String accessUrl;
}
