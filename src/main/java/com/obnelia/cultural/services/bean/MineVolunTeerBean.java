/*
 * Models one reply envelope made of a result string, an int code and a list of DataBean records,
 * each a flat set of counts, times and text read and replaced through plain accessors. Both the
 * outer class and DataBean implement Serializable, so an instance can be written as one Java
 * object graph. This works only while every list element and every value in the Object-typed
 * fields is itself serializable. Nothing here computes, validates or links fields; each value is
 * stored exactly as given.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes it, and bytes serialized earlier then fail to read back with
 * InvalidClassException.
 */
public class MineVolunTeerBean implements Serializable {

    /**
     * result : success
     * data : [{"id":9794,"name":"测试招募二维码","organizationId":null,"logo":"null","startDate":1544678400000,"endDate":1544678400000,"startDate2":"2018-12-13 10:40:00","endDate2":"2018-12-13 12:35:00","serveTimeStart":1541123820000,"serveTimeEnd":1541123820000,"serviceTime":"2018年09月08日 09:05~10:10","serviceAddress":"","starNum":5,"personNum":20,"signupStatus":2,"serviceDuration":null,"principal":null,"consultPhone":"","status":6,"createAdmin":1,"recruitPicture":null,"recruitContent":null,"addtime":"2018-11-14 10:34:29.0","recruitRequest":null,"signCount":0,"surplusNum":20,"passNum":0,"applyNum":0,"comment":null,"deleted":0}]
     * code : 0
     */

    private String result;
    /**
     * A primitive int, so a reply that omits code still yields 0, the same value the sample pairs
     * with result success; getCode alone cannot tell the two apart.
     */
    private int code;
    /**
     * Null until setData is called. getData hands back this same list, so changes made through it
     * show up in this bean.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the data list. The int and long fields default to 0 when unset, while String
     * and Object fields default to null, so a stored zero cannot be told apart from a value that
     * was never set.
     */
    public static class DataBean implements Serializable {
        /**
         * id : 9794
         * name : 测试招募二维码
         * organizationId : null
         * logo : null
         * startDate : 1544678400000
         * endDate : 1544678400000
         * startDate2 : 2018-12-13 10:40:00
         * endDate2 : 2018-12-13 12:35:00
         * serveTimeStart : 1541123820000
         * serveTimeEnd : 1541123820000
         * serviceTime : 2018年09月08日 09:05~10:10
         * serviceAddress :
         * starNum : 5
         * personNum : 20
         * signupStatus : 2
         * serviceDuration : null
         * principal : null
         * consultPhone :
         * status : 6
         * createAdmin : 1
         * recruitPicture : null
         * recruitContent : null
         * addtime : 2018-11-14 10:34:29.0
         * recruitRequest : null
         * signCount : 0
         * surplusNum : 20
         * passNum : 0
         * applyNum : 0
         * comment : null
         * deleted : 0
         */

        private int id;
        private String name;
        /**
         * Typed Object, like serviceDuration, principal, createAdmin, recruitPicture, addtime,
         * recruitRequest, comment and serviceTime. Whatever was stored comes back unchanged, so a
         * caller checks the runtime type with instanceof before casting; casting a Number to
         * String throws ClassCastException.
         */
        private Object organizationId;
        /**
         * In the sample, logo holds the four-letter text null rather than a null reference, so a
         * plain null check does not catch it, while "null".equals(getLogo()) does.
         */
        private String logo;
        /**
         * startDate and endDate are long values, while startDate2 and endDate2 are formatted text.
         * Nothing here derives one pair from the other, so setting one pair leaves the other
         * unchanged.
         */
        private long startDate;
        private long endDate;
        private String startDate2;
        private String endDate2;
        /**
         * No order is enforced between start and end fields: the sample carries equal start and
         * end values, and a setter accepts an end before its start just as readily.
         */
        private long serveTimeStart;
        private long serveTimeEnd;
        private String serviceAddress;
        private int starNum;
        private int personNum;
        /**
         * An int code whose allowed values this class neither defines nor checks, so any int,
         * negatives included, is accepted; status and deleted behave the same way.
         */
        private int signupStatus;
        private Object serviceDuration;
        private Object principal;
        private String consultPhone;
        private int status;
        private Object createAdmin;
        private Object recruitPicture;
        private String recruitContent;
        private Object addtime;
        private Object recruitRequest;
        private int signCount;
        /**
         * personNum, signCount, surplusNum, passNum and applyNum are separate ints stored as
         * received, and no method keeps them consistent. For example, the sample's personNum 20
         * and surplusNum 20 are each read straight from the record, not computed.
         */
        private int surplusNum;
        private int passNum;
        private int applyNum;
        private Object comment;
        private int deleted;
        private Object serviceTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(Object organizationId) {
            this.organizationId = organizationId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getStartDate2() {
            return startDate2;
        }

        public void setStartDate2(String startDate2) {
            this.startDate2 = startDate2;
        }

        public String getEndDate2() {
            return endDate2;
        }

        public void setEndDate2(String endDate2) {
            this.endDate2 = endDate2;
        }

        public long getServeTimeStart() {
            return serveTimeStart;
        }

        public void setServeTimeStart(long serveTimeStart) {
            this.serveTimeStart = serveTimeStart;
        }

        public long getServeTimeEnd() {
            return serveTimeEnd;
        }

        public void setServeTimeEnd(long serveTimeEnd) {
            this.serveTimeEnd = serveTimeEnd;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public void setServiceAddress(String serviceAddress) {
            this.serviceAddress = serviceAddress;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public int getPersonNum() {
            return personNum;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public int getSignupStatus() {
            return signupStatus;
        }

        public void setSignupStatus(int signupStatus) {
            this.signupStatus = signupStatus;
        }

        public Object getServiceDuration() {
            return serviceDuration;
        }

        public void setServiceDuration(Object serviceDuration) {
            this.serviceDuration = serviceDuration;
        }

        public Object getPrincipal() {
            return principal;
        }

        public void setPrincipal(Object principal) {
            this.principal = principal;
        }

        public String getConsultPhone() {
            return consultPhone;
        }

        public void setConsultPhone(String consultPhone) {
            this.consultPhone = consultPhone;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getCreateAdmin() {
            return createAdmin;
        }

        public void setCreateAdmin(Object createAdmin) {
            this.createAdmin = createAdmin;
        }

        public Object getRecruitPicture() {
            return recruitPicture;
        }

        public void setRecruitPicture(Object recruitPicture) {
            this.recruitPicture = recruitPicture;
        }

        public String getRecruitContent() {
            return recruitContent;
        }

        public void setRecruitContent(String recruitContent) {
            this.recruitContent = recruitContent;
        }

        public Object getAddtime() {
            return addtime;
        }

        public void setAddtime(Object addtime) {
            this.addtime = addtime;
        }

        public Object getRecruitRequest() {
            return recruitRequest;
        }

        public void setRecruitRequest(Object recruitRequest) {
            this.recruitRequest = recruitRequest;
        }

        public int getSignCount() {
            return signCount;
        }

        public void setSignCount(int signCount) {
            this.signCount = signCount;
        }

        public int getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public int getPassNum() {
            return passNum;
        }

        public void setPassNum(int passNum) {
            this.passNum = passNum;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }
    }
}
