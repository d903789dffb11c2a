package com.obnelia.cultural.services.bean;

/**
 * JSON body that reports a face-check result (hdggwh-os/tencentface/sysUserFace/returnStatus).
 * No screen builds one, so the code names none of its fields; Gson sends it as an empty object.
 */
public class FaceResultRequest {
}
