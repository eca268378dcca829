/*
 * Compile-time constants for an STS token endpoint, an OSS bucket name and an OSS callback URL.
 */
package com.dallarel.utils;

public class Config {


    public static final String STS_SERVER_URL = "http://api.sample-app.example/api/v1/get_sts";

    public static final String BUCKET_NAME = "www-d-bay";

    public static final String OSS_CALLBACK_URL = "http://oss-demo.aliyuncs.com:23450";

}
