/*
 * Models one venue's details reply as a tree: plain text fields, a rating summary, a list of
 * gallery pictures, and two wrappers that each pair a count with a list, one for rooms and one for
 * activities. There are no setters, so the nested objects stay exactly as received. Object and
 * list fields stay null unless the reply carries them, so callers check before using or iterating
 * them.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of a venue's details (home/api/Facility/getDetails/contentid/N): text, pictures, rating,
 * rooms and activities. collectStatus "1" means the user has collected it.
 */
public class VenueDetailsBean {
    private String title;
    private String thumb;
    private String content;
    private String address;
    private String tel;
    private String opentime;
    /**
     * Text, so the "1" check is a string comparison; "1".equals(getCollectStatus()) also holds up
     * when the field is null.
     */
    private String collectStatus;
    private StartDataBean startData;
    private List<ImagListBean> imagList;
    private RoomListBean roomList;
    private ActivityListBean activity_list;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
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

    public String getOpentime() {
        return opentime;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public StartDataBean getStartData() {
        return startData;
    }

    public List<ImagListBean> getImagList() {
        return imagList;
    }

    public RoomListBean getRoomList() {
        return roomList;
    }

    public ActivityListBean getActivity_list() {
        return activity_list;
    }

    /**
     * Rating summary: star_num as shown, star_count for the rating bar (0-5), all_count ratings.
     */
    public static class StartDataBean {
        /**
         * Display text, kept apart from star_count, so the shown number and the bar's value are
         * not derived from each other here.
         */
        private String star_num;
        /**
         * A float so the bar can show part of a star, for example 3.5 fills three stars and half
         * of the fourth.
         */
        private float star_count;
        private int all_count;

        public String getStar_num() {
            return star_num;
        }

        public float getStar_count() {
            return star_count;
        }

        public int getAll_count() {
            return all_count;
        }
    }

    /**
     * One gallery picture, a file name under /uploadfile/.
     */
    public static class ImagListBean {
        private String filepath;

        public String getFilepath() {
            return filepath;
        }
    }

    /**
     * The venue's rooms and their count.
     */
    public static class RoomListBean {
        /**
         * Sent by the server and held apart from list. Nothing here keeps the two equal, so loops
         * should use the list's size.
         */
        private int count;
        private List<ListBeanX> list;

        public int getCount() {
            return count;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * One room. Every field is text, including area and persons, so sizes and capacities must
         * be parsed before they are compared.
         */
        public static class ListBeanX {
            private String contentid;
            private String title;
            private String thumb;
            private String area;
            private String persons;
            private String paddress;

            public String getContentid() {
                return contentid;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getArea() {
                return area;
            }

            public String getPersons() {
                return persons;
            }

            public String getPaddress() {
                return paddress;
            }
        }
    }

    /**
     * The venue's activities and their count.
     */
    public static class ActivityListBean {
        /**
         * Like the room wrapper, count is a separate field from list, and nothing here ties it to
         * list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * traintype picks the detail screen.
         */
        public static class ListBean {
            private String contentid;
            private String title;
            private String thumb;
            /**
             * Text, so the choice of detail screen depends on string comparison of this value.
             */
            private String traintype;

            public String getContentid() {
                return contentid;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTraintype() {
                return traintype;
            }
        }
    }
}
