package com.obnelia.cultural.services.bean;

/**
 * JSON body of the face-check request (hdggwh-os/facecheck/appFaceChek). No screen builds one,
 * so the code names none of its fields; Gson sends it as an empty object.
 */
public class FaceRequest {
}
