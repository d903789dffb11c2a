/*
 * Holds a paged list response as plain nested data. An outer envelope carries a code, message,
 * timestamp and success flag. Inside it, a ResultDTO carries paging counters, an orders list and a
 * list of RecordsDTO items. No method computes or checks anything: each getter returns its field
 * and each setter overwrites it. Objects are built with the compiler-supplied no-argument
 * constructor and then the setters, in any order. Every field is a reference type, so any value
 * never set reads as null rather than 0 or false.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class CulturelistEntity {

    /**
     * Boxed Integer, so a missing code stays null, and unboxing it in an int comparison throws
     * NullPointerException.
     */
    private Integer code;
    private String message;
    /**
     * Null until setResult is called, so a chain such as getResult().getRecords() needs a null
     * check at both levels.
     */
    private ResultDTO result;
    /**
     * Stored exactly as given; nothing here converts it to a date or checks its range.
     */
    private Long timestamp;
    private Boolean success;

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

    /**
     * Returns the boxed value as stored, which may be null; using it directly as an if condition
     * unboxes it and then throws NullPointerException.
     */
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
     * Declared static, so it can be created on its own with a no-argument constructor and needs no
     * enclosing CulturelistEntity instance.
     */
    public static class ResultDTO {

        /**
         * countId and maxLimit are typed Object, so they hold whatever value is set, and callers
         * must check the runtime type before casting.
         */
        private Object countId;
        /**
         * current, pages, size and total are stored independently. Nothing here derives one from
         * another or keeps them consistent: total 45 with size 10 does not make pages 5.
         */
        private Integer current;
        private Object maxLimit;
        private Boolean optimizeCountSql;
        private Integer pages;
        private Boolean searchCount;
        /**
         * A null size used in arithmetic, such as current * size, is unboxed and throws
         * NullPointerException.
         */
        private Integer size;
        private Integer total;
        /**
         * The wildcard element type means items can be read only as Object, and setOrders accepts
         * a list of any element type.
         */
        private List<?> orders;
        /**
         * setRecords keeps the very list passed in, not a copy, so later changes the caller makes
         * to that list show through getRecords.
         */
        private List<RecordsDTO> records;

        public Object getCountId() {
            return countId;
        }

        public Integer getCurrent() {
            return current;
        }

        public Object getMaxLimit() {
            return maxLimit;
        }

        public List<?> getOrders() {
            return orders;
        }

        public Integer getPages() {
            return pages;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public Integer getSize() {
            return size;
        }

        public Integer getTotal() {
            return total;
        }

        public Boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public Boolean isSearchCount() {
            return searchCount;
        }

        public void setCountId(Object countId) {
            this.countId = countId;
        }

        public void setCurrent(Integer current) {
            this.current = current;
        }

        public void setMaxLimit(Object maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setOptimizeCountSql(Boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public void setSearchCount(Boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Every value in this item is a String, counts included, so numeric use needs parsing, and
         * Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        public static class RecordsDTO {

            private String allVotes;
            private String buttonStatus;
            private String buttonTxt;
            /**
             * collectCount, commentCount, hits, likeCount, votes and allVotes are text, so
             * comparing them as strings orders "9" after "10".
             */
            private String collectCount;
            private String collectStatus;
            private String commentCount;
            private String contentid;
            private String cost;
            /**
             * date, startDate and endDate are kept as raw text; nothing here parses them or checks
             * that startDate comes before endDate.
             */
            private String date;
            private String endDate;
            private String hits;
            private String integral;
            private String issign;
            private String likeCount;
            private String people;
            private String ptitle;
            private String roomname;
            private String startDate;
            private String thumb;
            private String title;
            private String traintype;
            private String type;
            private String url;
            private String votes;
            private String zanStatus;
            /**
             * typeList is separate from type; neither is derived from the other, so setting one
             * leaves the other as it was.
             */
            private List<String> typeList;

            public String getAllVotes() {
                return allVotes;
            }

            public String getButtonStatus() {
                return buttonStatus;
            }

            public String getButtonTxt() {
                return buttonTxt;
            }

            public String getCollectCount() {
                return collectCount;
            }

            public String getCollectStatus() {
                return collectStatus;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getContentid() {
                return contentid;
            }

            public String getCost() {
                return cost;
            }

            public String getDate() {
                return date;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getHits() {
                return hits;
            }

            public String getIntegral() {
                return integral;
            }

            public String getIssign() {
                return issign;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getPeople() {
                return people;
            }

            public String getPtitle() {
                return ptitle;
            }

            public String getRoomname() {
                return roomname;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public String getTraintype() {
                return traintype;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVotes() {
                return votes;
            }

            public String getZanStatus() {
                return zanStatus;
            }

            public List<String> getTypeList() {
                return typeList;
            }

            public void setAllVotes(String allVotes) {
                this.allVotes = allVotes;
            }

            public void setButtonStatus(String buttonStatus) {
                this.buttonStatus = buttonStatus;
            }

            public void setButtonTxt(String buttonTxt) {
                this.buttonTxt = buttonTxt;
            }

            public void setCollectCount(String collectCount) {
                this.collectCount = collectCount;
            }

            public void setCollectStatus(String collectStatus) {
                this.collectStatus = collectStatus;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public void setContentid(String contentid) {
                this.contentid = contentid;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setIssign(String issign) {
                this.issign = issign;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public void setPeople(String people) {
                this.people = people;
            }

            public void setPtitle(String ptitle) {
                this.ptitle = ptitle;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTraintype(String traintype) {
                this.traintype = traintype;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVotes(String votes) {
                this.votes = votes;
            }

            public void setZanStatus(String zanStatus) {
                this.zanStatus = zanStatus;
            }

            /**
             * Like setRecords, this keeps the given list itself rather than a copy.
             */
            public void setTypeList(List<String> typeList) {
                this.typeList = typeList;
            }
        }
    }
}
