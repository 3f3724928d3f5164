// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;

/** Copies the stored (or seeded) object to savePathDir/fileName (the key's last part when null). */
public class COSXMLDownloadTask extends COSXMLTask {
    private final String savePathDir;
    private final String fileName;

    COSXMLDownloadTask(CosXmlSimpleService service, String bucket, String key, String savePathDir, String fileName) {
        super(service, bucket, key);
        this.savePathDir = savePathDir;
        this.fileName = fileName;
    }

    @Override
    protected CosXmlResult transfer() throws CosXmlServiceException, IOException {
        File source = service.readableFile(request.bucket, request.cosPath);
        if (source == null) {
            throw new CosXmlServiceException("NoSuchKey", request.bucket + "/" + request.cosPath);
        }
        String name = fileName != null ? fileName : new File(request.cosPath).getName();
        copy(source, new File(savePathDir, name));
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = service.accessUrl(request.bucket, request.cosPath);
        return result;
    }
}
