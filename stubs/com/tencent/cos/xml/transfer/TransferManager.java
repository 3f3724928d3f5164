// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlSimpleService;

/** Starts downloads and uploads on the given service; each task starts when made. */
public class TransferManager {
    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLDownloadTask download(Context context, String bucket, String key, String savePathDir, String fileName) {
        return (COSXMLDownloadTask) new COSXMLDownloadTask(service, bucket, key, savePathDir, fileName).start();
    }

    /** uploadId resumes an earlier multipart upload in the SDK; uploads here are whole, so it is unused. */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        return (COSXMLUploadTask) new COSXMLUploadTask(service, bucket, key, srcPath).start();
    }
}
