/*
 * Bundles what a mall query returns: a user's MallUserInfo, a DsAgent, and a list of MallAdInfo
 * entries.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallQueryInfo implements Serializable{
	
	private MallUserInfo userIntegral;//用户福米信息
	
	private DsAgent dsAgentInfo;//银行信息
	
	/**
	 * Starts as an empty ArrayList, so getListAp is non-null unless setListAp(null) is called. The
	 * setter keeps the caller's list by reference.
	 */
	private List<MallAdInfo> listAp = new ArrayList<MallAdInfo>();//广告商品
	
	public DsAgent getDsAgentInfo() {
		return dsAgentInfo;
	}

	public List<MallAdInfo> getListAp() {
		return listAp;
	}

	public MallUserInfo getUserIntegral() {
		return userIntegral;
	}

	public void setDsAgentInfo(DsAgent dsAgentInfo) {
		this.dsAgentInfo = dsAgentInfo;
	}

	public void setListAp(List<MallAdInfo> listAp) {
		this.listAp = listAp;
	}

	public void setUserIntegral(MallUserInfo userIntegral) {
		this.userIntegral = userIntegral;
	}

}
