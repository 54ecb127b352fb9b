// Stand-in for the project's copy of the multilevel treelist Node: one comment in a tree of
// comments (id and parent id link it), with what its row shows.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final String id;
    private final String pId;
    private final String name;
    private final String reName;
    private final String content;
    private final String thumb;
    private final String time;
    private final String like;
    private final String opinionnum;
    private final int isFav;
    private final int type;

    Node parent;
    final List<Node> children = new ArrayList<>();
    boolean expand;

    public Node(String id, String pId, String name, String reName, String content, String thumb, String time,
                String like, String opinionnum, int isFav, int type) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.reName = reName;
        this.content = content;
        this.thumb = thumb;
        this.time = time;
        this.like = like;
        this.opinionnum = opinionnum;
        this.isFav = isFav;
        this.type = type;
    }

    public String getId() { return id; }
    public String getpId() { return pId; }
    public String getName() { return name; }
    public String getReName() { return reName; }
    public String getContent() { return content; }
    public String getThumb() { return thumb; }
    public String getTime() { return time; }
    public String getLike() { return like; }
    public String getOpinionnum() { return opinionnum; }
    public int getIsFav() { return isFav; }
    public int getType() { return type; }

    /** Depth in the tree: 0 for a node without a parent. */
    public int getLevel() { return parent == null ? 0 : parent.getLevel() + 1; }

    /** Shown when it has no parent or every ancestor is expanded. */
    boolean isShown() {
        for (Node p = parent; p != null; p = p.parent) if (!p.expand) return false;
        return true;
    }
}
