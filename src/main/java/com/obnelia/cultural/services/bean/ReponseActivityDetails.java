/*
 * Models an activity-detail response: an envelope of code, message, success flag and timestamp
 * around one ResultDTO. The ResultDTO carries the activity's many descriptive fields, a list of
 * type strings and a CommentStarDTO rating summary. All three types are plain holders with getter
 * and setter pairs and no logic, so values pass through exactly as set. The envelope and the
 * numeric counts use wrapper types, so an unset value stays null rather than 0, and code that
 * unboxes them must check for null first.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class ReponseActivityDetails {

    /**
     * Integer rather than int: unboxing an unset code, as in int c = getCode(), throws
     * NullPointerException.
     */
    private Integer code;
    private String message;
    private ResultDTO result;
    /**
     * Boolean wrapper returned as-is by isSuccess, so if (r.isSuccess()) throws
     * NullPointerException when success was never set, while Boolean.TRUE.equals(r.isSuccess())
     * yields false.
     */
    private Boolean success;
    /**
     * Long wrapper that stays null until set; nothing here fixes its unit.
     */
    private Long timestamp;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultDTO getResult() {
        return result;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Boolean isSuccess() {
        return success;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so it can be built on its own; the envelope links to it only through
     * setResult, and getResult is null until then.
     */
    public static class ResultDTO {

        /**
         * Almost every field is a String, including yes/no style fields such as ismail, issign and
         * isrem and count-like fields such as maxnum; nothing here parses them, so callers convert
         * them themselves.
         */
        private String cache;
        private String contentid;
        private String title;
        /**
         * title and ftitle are separate strings; nothing here falls back from one to the other
         * when either is null.
         */
        private String ftitle;
        private String thumb;
        private String ismail;
        private String ismailDatetime;
        private String type;
        private String mark;
        /**
         * date, datetime and endDate are independent strings; no order between start and end is
         * checked or enforced.
         */
        private String date;
        private String datetime;
        private String endDate;
        private String inputtime;
        private String url;
        /**
         * votes and totalvotes are the only Integer fields in ResultDTO; like the envelope
         * wrappers they stay null when unset.
         */
        private Integer votes;
        private Integer totalvotes;
        /**
         * cost is kept as text and returned exactly as set, with no numeric rounding or formatting
         * applied.
         */
        private String cost;
        private String linkman;
        private String tel;
        private String reminder;
        private String address;
        private String traintype;
        private String organizer;
        private String sponsor;
        private String teamname;
        private String roomname;
        private String rmtj;
        private String remarks;
        private String ishotrem;
        private String listrem;
        /**
         * pcencodeUrl and encodeUrl are separate strings beside url; none is derived from another
         * here.
         */
        private String pcencodeUrl;
        private String encodeUrl;
        private String isscreeningsName;
        private String perfseason;
        private String yao;
        private String maxy;
        private String blackMsg;
        private String durationCtivity;
        /**
         * collectStatus, zanStatus and newstatus are status values held as strings, so comparisons
         * must use equals, as in "1".equals(getCollectStatus()), and not ==.
         */
        private String collectStatus;
        private String typeidLabel;

        /**
         * Accessors placed before their field still compile, because an instance field can be used
         * in any method of the class regardless of where it is declared.
         */
        public String getAdvisoryTpl() {
            return advisoryTpl;
        }

        public void setAdvisoryTpl(String advisoryTpl) {
            this.advisoryTpl = advisoryTpl;
        }

        private String advisoryTpl;

        public String getCache() {
            return cache;
        }

        public void setCache(String cache) {
            this.cache = cache;
        }

        public String getDhmremak() {
            return dhmremak;
        }

        public void setDhmremak(String dhmremak) {
            this.dhmremak = dhmremak;
        }

        private String dhmremak;

        private String zanStatus;
        private String newstatus;
        private String content;
        private String coOrganizer;
        private String gpurl;
        private String people;
        private String instruction;
        private String peopleTxt;
        private String ageParticipation;
        /**
         * integral is a String here, while ReplyCommentEntity's UserInfoBean holds its integral as
         * an int, so a value copied between them needs conversion.
         */
        private String integral;
        private String status;
        private String issign;
        private String isrem;
        private String isrealname;
        /**
         * parentid is a String here, unlike the int pid in ReplyCommentEntity's DataBean.
         */
        private String parentid;
        /**
         * cycle and orderCycle are separate strings with separate accessors; setting one leaves
         * the other unchanged.
         */
        private String cycle;
        private String screeningsNum;
        /**
         * maxnum and screeningsNum hold counts as strings: Integer.parseInt("12") gives 12, but
         * parseInt throws NumberFormatException for null or non-numeric text, so guard before
         * doing arithmetic.
         */
        private String maxnum;
        private String qptime;
        /**
         * buttonStatus and buttonTxt are set independently; nothing keeps the label in step with
         * the status.
         */
        private String buttonStatus;
        private String buttonTxt;
        private String orderCycle;

        public String getOrderCycle() {
            return orderCycle;
        }

        public void setOrderCycle(String orderCycle) {
            this.orderCycle = orderCycle;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getCoOrganizer() {
            return coOrganizer;
        }

        public void setCoOrganizer(String coOrganizer) {
            this.coOrganizer = coOrganizer;
        }

        public String getBlackMsg() {
            return blackMsg;
        }

        public void setBlackMsg(String blackMsg) {
            this.blackMsg = blackMsg;
        }

        /**
         * Null until setCommentStar is called; code reading getCommentStar().getStarNum() must
         * check for null first.
         */
        private CommentStarDTO commentStar;

        public String getQptime() {
            return qptime;
        }

        public void setQptime(String qptime) {
            this.qptime = qptime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getZanStatus() {
            return zanStatus;
        }

        public void setZanStatus(String zanStatus) {
            this.zanStatus = zanStatus;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getGpurl() {
            return gpurl;
        }

        public void setGpurl(String gpurl) {
            this.gpurl = gpurl;
        }

        public String getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(String buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public String getButtonTxt() {
            return buttonTxt;
        }

        public void setButtonTxt(String buttonTxt) {
            this.buttonTxt = buttonTxt;
        }

        public String getNewstatus() {
            return newstatus;
        }

        public void setNewstatus(String newstatus) {
            this.newstatus = newstatus;
        }

        public CommentStarDTO getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(CommentStarDTO commentStar) {
            this.commentStar = commentStar;
        }

        /**
         * setTypeList keeps the caller's list object and getTypeList returns that same object, so
         * later changes through either reference appear in both.
         */
        private List<String> typeList;

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getScreeningsNum() {
            return screeningsNum;
        }

        public void setScreeningsNum(String screeningsNum) {
            this.screeningsNum = screeningsNum;
        }

        public String getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(String maxnum) {
            this.maxnum = maxnum;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public String getIsrem() {
            return isrem;
        }

        public void setIsrem(String isrem) {
            this.isrem = isrem;
        }

        public String getIsrealname() {
            return isrealname;
        }

        public void setIsrealname(String isrealname) {
            this.isrealname = isrealname;
        }

        public String getPerfseason() {
            return perfseason;
        }

        public void setPerfseason(String perfseason) {
            this.perfseason = perfseason;
        }

        public String getYao() {
            return yao;
        }

        public void setYao(String yao) {
            this.yao = yao;
        }

        public String getMaxy() {
            return maxy;
        }

        public void setMaxy(String maxy) {
            this.maxy = maxy;
        }

        public String getTraintype() {
            return traintype;
        }

        public void setTraintype(String traintype) {
            this.traintype = traintype;
        }

        public String getOrganizer() {
            return organizer;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getTeamname() {
            return teamname;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getRmtj() {
            return rmtj;
        }

        public void setRmtj(String rmtj) {
            this.rmtj = rmtj;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getIshotrem() {
            return ishotrem;
        }

        public void setIshotrem(String ishotrem) {
            this.ishotrem = ishotrem;
        }

        public String getListrem() {
            return listrem;
        }

        public void setListrem(String listrem) {
            this.listrem = listrem;
        }

        public String getPcencodeUrl() {
            return pcencodeUrl;
        }

        public void setPcencodeUrl(String pcencodeUrl) {
            this.pcencodeUrl = pcencodeUrl;
        }

        public String getEncodeUrl() {
            return encodeUrl;
        }

        public void setEncodeUrl(String encodeUrl) {
            this.encodeUrl = encodeUrl;
        }

        public String getIsscreeningsName() {
            return isscreeningsName;
        }

        public void setIsscreeningsName(String isscreeningsName) {
            this.isscreeningsName = isscreeningsName;
        }

        /**
         * Returns the single String stored by setScrenList; there is no list here, so any
         * splitting is left to the caller.
         */
        public String getScrenList() {
            return screnList;
        }

        public void setScrenList(String screnList) {
            this.screnList = screnList;
        }

        private String screnList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDurationCtivity() {
            return durationCtivity;
        }

        public void setDurationCtivity(String durationCtivity) {
            this.durationCtivity = durationCtivity;
        }

        public String getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(String collectStatus) {
            this.collectStatus = collectStatus;
        }

        public List<String> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<String> typeList) {
            this.typeList = typeList;
        }

        public String getTypeidLabel() {
            return typeidLabel;
        }

        public void setTypeidLabel(String typeidLabel) {
            this.typeidLabel = typeidLabel;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFtitle() {
            return ftitle;
        }

        public void setFtitle(String ftitle) {
            this.ftitle = ftitle;
        }

        /**
         * Returns whatever string was set; nothing checks that it is a well-formed address.
         */
        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getIsmail() {
            return ismail;
        }

        public void setIsmail(String ismail) {
            this.ismail = ismail;
        }

        public String getIsmailDatetime() {
            return ismailDatetime;
        }

        public void setIsmailDatetime(String ismailDatetime) {
            this.ismailDatetime = ismailDatetime;
        }

        public String getType() {
            return type;
        }

        /**
         * type, typeList and typeidLabel are set independently and never cross-checked against one
         * another.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the Integer itself, which may be null; unboxing it, as in getVotes() + 1, throws
         * NullPointerException when unset.
         */
        public Integer getVotes() {
            return votes;
        }

        /**
         * Accepts null, which returns the count to the unset state.
         */
        public void setVotes(Integer votes) {
            this.votes = votes;
        }

        public Integer getTotalvotes() {
            return totalvotes;
        }

        public void setTotalvotes(Integer totalvotes) {
            this.totalvotes = totalvotes;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getPersoanlRemarks() {
            return persoanlRemarks;
        }

        public void setPersoanlRemarks(String persoanlRemarks) {
            this.persoanlRemarks = persoanlRemarks;
        }

        public String getAgeParticipation() {
            return ageParticipation;
        }

        public void setAgeParticipation(String ageParticipation) {
            this.ageParticipation = ageParticipation;
        }

        public String getPeopleTxt() {
            return peopleTxt;
        }

        public void setPeopleTxt(String peopleTxt) {
            this.peopleTxt = peopleTxt;
        }

        /**
         * Declared after its accessors; being private, it is reachable only through
         * getPersoanlRemarks and setPersoanlRemarks.
         */
        private String persoanlRemarks;

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        /**
         * Rating summary: allCount and starNum are Integer, while starCount and starNumTxt are
         * Strings; no code here converts between the numeric and text forms, so each must be set
         * on its own.
         */
        public static class CommentStarDTO {

            private Integer allCount;
            private String starCount;
            /**
             * Integer, so an unset star number reads null, not 0.
             */
            private Integer starNum;
            private String starNumTxt;

            public Integer getAllCount() {
                return allCount;
            }

            public void setAllCount(Integer allCount) {
                this.allCount = allCount;
            }

            public String getStarCount() {
                return starCount;
            }

            public void setStarCount(String starCount) {
                this.starCount = starCount;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer starNum) {
                this.starNum = starNum;
            }

            public String getStarNumTxt() {
                return starNumTxt;
            }

            public void setStarNumTxt(String starNumTxt) {
                this.starNumTxt = starNumTxt;
            }
        }
    }
}
