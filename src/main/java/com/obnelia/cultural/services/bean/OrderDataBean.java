/*
 * Groups the parts of one order reply: an InfoBean with the item's descriptive fields, an
 * OrderrowBean with the order row, an SrowBean with one session's name, day and times, a remark
 * string, and a list of PersonalListBean entries. The outer getters return the nested objects
 * themselves, so edits made through them change this bean, and each part stays null until its
 * setter runs. None of the classes parse, convert or validate anything. Values are kept in the
 * form set, mostly as strings even where the sample shows digits.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * 预约打点
 */

public class OrderDataBean {

    /**
     * info : {"contentid":"370","parentid":"0","type":"展览","title":"某某美术周展","url":"http://venue.example/e/wap/showinfo.php?classid=3&id=370","thumb":"http://venue.example/a/upimg/20160420/143545562.jpg","qptime":"","gpurl":"http://portal.example/Uploads/20160420/1461150680JJPG1.jpg","content":"<p>展览某某美术周展共展出了120余件现代版画、现代水墨、现代书法、现代漆艺、木雕、砍青、刻瓷、现代篆刻、新山水画以及水粉画。<\/p>","address":"某市某广场3号楼2楼--3楼","tel":"00000000","maxnum":"0","maxbm":"0","integral":"0","cost":"0","issign":"0","end_date":"0","isrealname":"0","totalvotes":"0","votes":"0","ftitle":"","isscreenings_name":"false","date":"2016/04/20-2016/05/20","datetime":"09:30-17:00  周二—周日","people":"李华","mark":"21","sponsor":"","organizer":"","yao":"","roomname":null,"newstatus":"","teamname":null,"screenings_num":"","currentPage":6}
     * orderrow : {"orderid":"409","status":"","orderType":"","tel":"123456","userid":"35","actionid":"1","activityid":"370","screeningsid":"0","backtime":"0","remark":"","ordermark":null,"addtime":"1460888736","paystatus":"2","amount":"0","paystarttime":"0","paytype":"20","votes":"1","teamid":"0","outypeid":"0"}
     * remark : 付款成功
     * srow : {"sid":"11","contentid":"370","outype":"0","name":"某某美术周展览展","date":"2016-04-20","start_time":"09:30","end_time":"18:00","system":"2","start_mintime":"0","end_mintime":"0","max":"2","cost":"0","status":"1","type":"0"}
     * personalList : [{"tel":"123456","username":"1","age":"3","id":"691"}]
     */

    private InfoBean info;
    private OrderrowBean orderrow;
    private String remark;
    /**
     * Only one SrowBean is held per reply, unlike personalList, which can carry several entries.
     */
    private SrowBean srow;
    /**
     * Null until set. An empty list and a missing one are distinct states, so iterate only after a
     * null check.
     */
    private List<PersonalListBean> personalList;

    public InfoBean getInfo() {
        return info;
    }

    public OrderrowBean getOrderrow() {
        return orderrow;
    }

    public String getRemark() {
        return remark;
    }

    public SrowBean getSrow() {
        return srow;
    }

    public List<PersonalListBean> getPersonalList() {
        return personalList;
    }

    /**
     * Replaces the reference only; fields of the previous InfoBean are not merged into the new
     * one.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setOrderrow(OrderrowBean orderrow) {
        this.orderrow = orderrow;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSrow(SrowBean srow) {
        this.srow = srow;
    }

    public void setPersonalList(List<PersonalListBean> personalList) {
        this.personalList = personalList;
    }

    /**
     * Holds the item description. Every field is a String, including counts such as maxnum, votes
     * and totalvotes and flag-like values such as issign and isrealname. Numeric use therefore
     * needs Integer.parseInt, which throws NumberFormatException for null or empty text such as
     * the sample's blank ftitle.
     */
    public static class InfoBean {
        /**
         * contentid : 370
         * parentid : 0
         * type : 展览
         * title : 某某美术周展
         * url : http://venue.example/e/wap/showinfo.php?classid=3&id=370
         * thumb : http://venue.example/a/upimg/20160420/143545562.jpg
         * qptime :
         * gpurl : http://portal.example/Uploads/20160420/1461150680JJPG1.jpg
         * content : <p>展览某某美术周展共展出了120余件现代版画、现代水墨、现代书法、现代漆艺、木雕、砍青、刻瓷、现代篆刻、新山水画以及水粉画。</p>
         * address : 某市某广场3号楼2楼--3楼
         * tel : 00000000
         * maxnum : 0
         * maxbm : 0
         * integral : 0
         * cost : 0
         * issign : 0
         * end_date : 0
         * isrealname : 0
         * totalvotes : 0
         * votes : 0
         * ftitle :
         * isscreenings_name : false
         * date : 2016/04/20-2016/05/20
         * datetime : 09:30-17:00  周二—周日
         * people : 李华
         * mark : 21
         * sponsor :
         * organizer :
         * yao :
         * roomname : null
         * newstatus :
         * teamname : null
         * screenings_num :
         * currentPage : 6
         */

        private String contentid;
        private String parentid;
        private String type;
        private String title;
        private String url;
        /**
         * thumb and gpurl both hold image addresses in the sample but are independent fields;
         * nothing here picks one over the other or falls back between them.
         */
        private String thumb;
        private String qptime;
        private String gpurl;
        /**
         * Holds markup in the sample, a paragraph tag around the text, so showing it as plain text
         * would display the tags as well.
         */
        private String content;
        private String address;
        private String tel;
        /**
         * maxnum and maxbm are separate strings, both 0 in the sample, and nothing here compares
         * either one with votes or totalvotes.
         */
        private String maxnum;
        private String maxbm;
        private String integral;
        /**
         * Amount-like values are kept as strings with no rounding or currency handling. new
         * BigDecimal(getCost()) throws NumberFormatException on empty text and
         * NullPointerException on null.
         */
        private String cost;
        private String issign;
        private String end_date;
        private String isrealname;
        private String totalvotes;
        private String votes;
        private String ftitle;
        /**
         * Text, not boolean: the sample stores false as a word. Boolean.parseBoolean returns true
         * only for true in any letter case, and returns false for null.
         */
        private String isscreenings_name;
        /**
         * In the sample, this single string holds two slash-separated day values joined by one
         * hyphen, so split("-") yields two parts. datetime mixes hours with weekday text, and
         * neither field is checked against a format.
         */
        private String date;
        private String datetime;
        private String people;
        private String mark;
        private String sponsor;
        private String organizer;
        private String yao;
        /**
         * Null in the sample, as is teamname, so these fields may be absent even when the rest of
         * the record is filled; callers check for null before use.
         */
        private String roomname;
        private String newstatus;
        private String teamname;
        private String screenings_num;
        public String getContentid() {
            return contentid;
        }

        public String getParentid() {
            return parentid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        public String getQptime() {
            return qptime;
        }

        public String getGpurl() {
            return gpurl;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getMaxnum() {
            return maxnum;
        }

        public String getMaxbm() {
            return maxbm;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCost() {
            return cost;
        }

        public String getIssign() {
            return issign;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getIsrealname() {
            return isrealname;
        }

        public String getTotalvotes() {
            return totalvotes;
        }

        public String getVotes() {
            return votes;
        }

        public String getFtitle() {
            return ftitle;
        }

        public String getIsscreenings_name() {
            return isscreenings_name;
        }

        public String getDate() {
            return date;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getPeople() {
            return people;
        }

        public String getMark() {
            return mark;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getOrganizer() {
            return organizer;
        }

        public String getYao() {
            return yao;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getNewstatus() {
            return newstatus;
        }

        public String getTeamname() {
            return teamname;
        }

        public String getScreenings_num() {
            return screenings_num;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setQptime(String qptime) {
            this.qptime = qptime;
        }

        public void setGpurl(String gpurl) {
            this.gpurl = gpurl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setMaxnum(String maxnum) {
            this.maxnum = maxnum;
        }

        public void setMaxbm(String maxbm) {
            this.maxbm = maxbm;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setIsrealname(String isrealname) {
            this.isrealname = isrealname;
        }

        public void setTotalvotes(String totalvotes) {
            this.totalvotes = totalvotes;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public void setFtitle(String ftitle) {
            this.ftitle = ftitle;
        }

        public void setIsscreenings_name(String isscreenings_name) {
            this.isscreenings_name = isscreenings_name;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        public void setYao(String yao) {
            this.yao = yao;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setNewstatus(String newstatus) {
            this.newstatus = newstatus;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }

        public void setScreenings_num(String screenings_num) {
            this.screenings_num = screenings_num;
        }


    }

    /**
     * Holds the order row. Most fields are Strings, but tel, backtime, ordermark, amount,
     * paystarttime and paytype are typed Object. Those come back as whatever value was stored and
     * need an instanceof check before a cast, because casting a Number to String throws
     * ClassCastException.
     */
    public static class OrderrowBean {
        /**
         * orderid : 409
         * status :
         * orderType :
         * tel : 123456
         * userid : 35
         * actionid : 1
         * activityid : 370
         * screeningsid : 0
         * backtime : 0
         * remark :
         * ordermark : null
         * addtime : 1460888736
         * paystatus : 2
         * amount : 0
         * paystarttime : 0
         * paytype : 20
         * votes : 1
         * teamid : 0
         * outypeid : 0
         */

        private String orderid;
        /**
         * Can be empty text, as in the sample, which is different from null: isEmpty() is true for
         * the sample value, while a null check passes it.
         */
        private String status;
        private String ordertype;
        /**
         * Typed Object although the sample gives quoted digits. String.valueOf(getTel()) yields
         * text for any stored value, including the word null when nothing was set.
         */
        private Object tel;
        private String userid;
        private Object backtime;
        private Object ordermark;
        /**
         * A String holding digits in the sample. Long.parseLong turns it into a number and throws
         * NumberFormatException for empty or null text.
         */
        private String addtime;
        /**
         * A code kept as text with no set of allowed values defined here, so any string, empty
         * included, is accepted and compared by equals.
         */
        private String paystatus;
        /**
         * Object-typed, so an amount may come back as a String or a Number depending on what was
         * stored. Converting through String.valueOf and then new BigDecimal handles both without a
         * direct cast.
         */
        private Object amount;
        private Object paystarttime;
        private Object paytype;
        /**
         * Text in the order row, separate from InfoBean's votes and totalvotes; no method relates
         * these counts to each other.
         */
        private String votes;
        private String teamid;
        private String outypeid;
        /**
         * In the sample, this text equals InfoBean's contentid, but nothing in these classes
         * checks that the two match.
         */
        private String activityid;
        /**
         * Kept as text, with no link enforced to the SrowBean held in the same reply.
         */
        private String screeningsid;
        private String delstatus;

        public String getOrderid() {
            return orderid;
        }

        public String getStatus() {
            return status;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public Object getTel() {
            return tel;
        }

        public String getUserid() {
            return userid;
        }

        public Object getBacktime() {
            return backtime;
        }

        public Object getOrdermark() {
            return ordermark;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public Object getAmount() {
            return amount;
        }

        public Object getPaystarttime() {
            return paystarttime;
        }

        public Object getPaytype() {
            return paytype;
        }

        public String getVotes() {
            return votes;
        }

        public String getTeamid() {
            return teamid;
        }

        public String getOutypeid() {
            return outypeid;
        }

        public String getActivityid() {
            return activityid;
        }

        public String getScreeningsid() {
            return screeningsid;
        }

        public String getDelstatus() {
            return delstatus;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setBacktime(Object backtime) {
            this.backtime = backtime;
        }

        public void setOrdermark(Object ordermark) {
            this.ordermark = ordermark;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public void setPaystarttime(Object paystarttime) {
            this.paystarttime = paystarttime;
        }

        public void setPaytype(Object paytype) {
            this.paytype = paytype;
        }

        public void setVotes(String votes) {
            this.votes = votes;
        }

        public void setTeamid(String teamid) {
            this.teamid = teamid;
        }

        public void setOutypeid(String outypeid) {
            this.outypeid = outypeid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public void setScreeningsid(String screeningsid) {
            this.screeningsid = screeningsid;
        }

        public void setDelstatus(String delstatus) {
            this.delstatus = delstatus;
        }
    }

    /**
     * Holds one session's name, day, start time and end time, all as Strings with no parsing, so
     * the caller must work out time order.
     */
    public static class SrowBean {
        /**
         * sid : 11
         * contentid : 370
         * outype : 0
         * name : 某某美术周展览展
         * date : 2016-04-20
         * start_time : 09:30
         * end_time : 18:00
         * system : 2
         * start_mintime : 0
         * end_mintime : 0
         * max : 2
         * cost : 0
         * status : 1
         * type : 0
         */

        private String date;
        /**
         * Not checked against start_time, so a value earlier than the start is stored without
         * complaint.
         */
        private String end_time;
      private String name;
        /**
         * Zero-padded 24-hour text such as the sample's 09:30 sorts correctly with compareTo
         * against 18:00, because '0' precedes '1'. An unpadded 9:30 would compare after 18:00,
         * since '9' follows '1'.
         */
        private String start_time;

        public String getDate() {
            return date;
        }

        public String getEnd_time() {
            return end_time;
        }

      public String getName() {
          return name;
      }

        public String getStart_time() {
            return start_time;
        }

        /**
         * Stores the day as text. The sample uses hyphens here while InfoBean's date uses slashes,
         * and neither is normalized.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }


      public void setName(String name) {
          this.name = name;
      }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * One entry of personalList, with tel, username and id all held as Strings. id is text even
     * when it looks numeric, so two entries are compared with equals on getId(), not with ==.
     */
    public static class PersonalListBean {
        /**
         * tel : 123456
         * username : 1
         * age : 3
         * id : 691
         */

        private String tel;
        private String username;
        private String id;

        public String getTel() {
            return tel;
        }

        public String getUsername() {
            return username;
        }

        public String getId() {
            return id;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
