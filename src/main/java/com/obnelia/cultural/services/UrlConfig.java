package com.obnelia.cultural.services;

import android.os.Environment;

/**
 * Addresses of the app's site and the shared request codes. The site address can be replaced with
 * the Java system property {@code app.server} (a base URL ending in "/").
 */
public class UrlConfig {

    /**
     * The server setting if it is given, else the code's own address.
     */
    public static String server(String own) {
        return System.getProperty("app.server", own);
    }

    /** Base address of the site; relative paths are appended to it. */
    public static final String baseUrl = server("https://www.culture-portal.example/");
    public static final String BASE_URL = baseUrl;
    public static final String SITE_URL = baseUrl;

    /** Mobile (touch) pages of the site, used as the share link. */
    public static final String touchUrl = baseUrl + "home/Touch/";
    /** Uploaded member photos: append the photo name. */
    public static final String memberUploadUrl = baseUrl + "home/Upload/photo/";

    // video courses
    public static final String VIDEO_BASE_URL = baseUrl + "course_files/";
    public static final String VIDEO_CHANNEL_URL = baseUrl + "course/course/loadCourseType";
    /** Append the course id. */
    public static final String courseDetailUrl = baseUrl + "course/course/loadCourseDetail?id=";
    public static final String COURSE_DETAIL_URL = courseDetailUrl;
    public static final String likeCourseUrl = baseUrl + "course/course/loadLikeCourse";
    public static final String RELATED_COURSE_URL = likeCourseUrl;
    public static final String courseCollectionUrl = baseUrl + "course/course/courseCollection";
    public static final String COLLECT_URL = courseCollectionUrl;
    public static final String saveRecordUrl = baseUrl + "course/course/saveRecord";
    public static final String PLAY_STATUS_URL = saveRecordUrl;

    // comments
    public static final String commentListUrl = baseUrl + "course/course/commentLists";
    public static final String COMMENT_LIST_URL = commentListUrl;
    public static final String saveCommentUrl = baseUrl + "course/course/saveComment";
    public static final String saveReplyUrl = baseUrl + "course/course/saveReply";
    public static final String uploadCommentImageUrl = baseUrl + "course/course/uploadCommentImage";

    /** Directory for photos taken or cropped by the app (ends in "/"). */
    public static final String mediaDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cultural/photo/";
    public static final String PHOTO_DIR = mediaDir;

    // request codes of the photo pickers (kept clear of the small codes screens use themselves)
    public static final int requestCodeCapture = 100;
    public static final int requestCodePick = 101;
    public static final int requestCodeCrop = 102;
    public static final int REQUEST_CAMERA = requestCodeCapture;
    public static final int REQUEST_ALBUM = requestCodePick;
    public static final int REQUEST_PHOTO_FILE = requestCodeCrop;

    /** Status the server sends for a successful change. */
    public static final String defaultType = "1";
    /** Items per page of the comment lists. */
    public static final int defaultPageSize = 5;
}
