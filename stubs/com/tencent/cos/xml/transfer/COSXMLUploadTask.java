// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

/** Stores the file at srcPath as the object bucket/key. */
public class COSXMLUploadTask extends COSXMLTask {
    private final String srcPath;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String key, String srcPath) {
        super(service, bucket, key);
        this.srcPath = srcPath;
    }

    @Override
    protected CosXmlResult transfer() throws IOException {
        copy(new File(srcPath), service.storedFile(request.bucket, request.cosPath));
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        result.accessUrl = service.accessUrl(request.bucket, request.cosPath);
        return result;
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
