/*
 * Plain holder of four request parameters: a time, a topic id, a page number and a type. Each has
 * a getter and setter that store or return the value without checks.
 */
package am.imsdk.action.community;

public class IMHttpBatchcommreq {
    private long time;
    private long topicid;
    private int pagenum;
    private int ntype;

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }
}
