package cn.droidlover.xdroidmvp.rings.model;

import java.util.List;

/**
 * One page of the online ring catalogue, as the server sends it:
 * {"data": {"total": n, "data": [{"id", "title", "singer", "duration", "audiourl", "listencount"}]}}.
 */
public class SearchRingsResourcesModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        /** Number of rings in the whole category. */
        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String title;
            private String singer;
            private String duration;
            private String audiourl;
            private String listencount;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSinger() {
                return singer;
            }

            /** Length in seconds. */
            public String getDuration() {
                return duration;
            }

            public String getAudiourl() {
                return audiourl;
            }

            /** How often the ring was played, a whole number. */
            public String getListencount() {
                return listencount;
            }
        }
    }
}
