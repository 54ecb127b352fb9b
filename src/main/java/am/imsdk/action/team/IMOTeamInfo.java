/*
 * Holds one team's fields as parsed from a team info reply, plus the member UIDs filled in later,
 * until the team is written to the stored team record; plain getters and setters with no checks.
 */
package am.imsdk.action.team;

import java.util.ArrayList;

public class IMOTeamInfo {
	private long uid;
	private long teamid;
	/**
	 * Stays 0 when the reply has no teamtype key; the same holds for recvpushmsg, while coreinfo
	 * and exinfo stay null.
	 */
	private int teamtype;
	private String teamname;
	private int maxcount;
	private int recvpushmsg;
	private String coreinfo;
	private String exinfo;
	/**
	 * Null until a member list reply sets it; the getter returns the stored list object itself.
	 */
	private ArrayList<Long> uidlist;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getTeamid() {
		return teamid;
	}

	public void setTeamid(long teamid) {
		this.teamid = teamid;
	}

	public int getTeamtype() {
		return teamtype;
	}

	public void setTeamtype(int teamtype) {
		this.teamtype = teamtype;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public int getMaxcount() {
		return maxcount;
	}

	public void setMaxcount(int maxcount) {
		this.maxcount = maxcount;
	}

	public int getRecvpushmsg() {
		return recvpushmsg;
	}

	public void setRecvpushmsg(int recvpushmsg) {
		this.recvpushmsg = recvpushmsg;
	}

	public String getCoreinfo() {
		return coreinfo;
	}

	public void setCoreinfo(String coreinfo) {
		this.coreinfo = coreinfo;
	}

	public String getExinfo() {
		return exinfo;
	}

	public void setExinfo(String exinfo) {
		this.exinfo = exinfo;
	}

	public ArrayList<Long> getUidlist() {
		return uidlist;
	}

	public void setUidlist(ArrayList<Long> uidlist) {
		this.uidlist = uidlist;
	}

}
