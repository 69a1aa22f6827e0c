/*
 * Caches the course category list as one JSON string in PrefsStore under the key "major" and reads
 * it back with a per-user filter, while each Major instance carries one category parsed by Gson.
 * saveMajors serialises the whole list and replaces the stored text. getMajors returns entries
 * only after a list has been saved that way. When nothing is cached, getMajors starts a MajorApi
 * request and returns an empty list at once, so the first call on an empty cache comes back empty.
 */
package com.cynovia.base.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selmedex.api2.MajorApi;
import com.selmedex.entity.RhAccount;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.PrefsStore;
import com.selmedex.util.UserSession;
import com.cynovia.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类实体
 * */
public class Major extends BaseModel{

	/**
	 * Shared by saveMajors and getMajors; changing it leaves any previously cached list
	 * unreachable.
	 */
	private final static String MAJOR = "major";
	
	/**
	 * 读取缓存的课程分类，普通用户按所属机构和分类类型过滤；无缓存时重新请求
	 */
	public static List<Major> getMajors(Context context, String majorType){
		Gson gson = new Gson();
		String json = PrefsStore.getInstance(context).getString(MAJOR);
		List<Major> list = null;

		if(EmptyUtil.isNotEmpty(json)){
			// A TypeToken is needed because List<Major> loses its element type at runtime, and a
			// plain class literal would not yield Major objects.
			list = gson.fromJson(json, new TypeToken<List<Major>>(){}.getType());
			// Course managers get the whole cached list, with no agent or majorType filter
			// applied.
			if(AppUtils.checkCourseManager(context,false)){
				return list;
			}else{
				// 普通用户需要过滤课程
				if(UserSession.getInstance().getUserInfo() == null
						|| EmptyUtil.isEmpty(UserSession.getInstance().getUserInfo().getAccountList()))
					return new ArrayList<Major>(); 

				// list is null when the cached text is the JSON literal null, which is what
				// saveMajors(context, null) stores. For ordinary users that case ends in the empty
				// list below.
				if(list != null){
					List<Major> filterList = new ArrayList<Major>();
					List<String> codes = new ArrayList<String>();
					// Entries with agent number AG000 pass for every ordinary user, in addition to
					// each account's own agent number.
					codes.add("AG000");
					for(RhAccount account : UserSession.getInstance().getUserInfo().getAccountList()){
						codes.add(account.getAgent_num());
					} 
					for(Major major : list){
						if(codes.contains(major.getAgentNum())){
							// majorType must be non-null because it is the receiver of equals.
							// Example: with accounts holding A1 and A2, a category with agentNum
							// A2 and a matching majorType is kept, while one with A3 is dropped.
							if(majorType.equals(major.getMajorType()))
								filterList.add(major);
						}
					}
					return filterList;
				}
			}
		}else{ 
			// Sends a request with the application context and two null arguments. The result is
			// not awaited, so this call still returns the empty list below.
			new MajorApi().getMajors(App.getContext(), null, null);
		}
		return new ArrayList<Major>();
	}

	/**
	 * Replaces the whole cached list. Passing null stores the text null, which getMajors then
	 * returns as null to a course manager.
	 */
	public static void saveMajors(Context context, List<Major> majors){
		Gson gson = new Gson();
		String json = gson.toJson(majors);
		PrefsStore.getInstance(context).putString2(MAJOR, json);
	}
	
	/**
	 * 代理标识
	 */
	@SerializedName(value = "agent_num")
	private String agentNum;

	/**
	 * 机构名称
	 */
	@SerializedName(value = "agent_name")
	private String agentName;
	
	@SerializedName(value = "code")
	private String code;

	@SerializedName(value = "currency_ame")
	private String currencyAme;

	@SerializedName(value = "currency_dentifier")
	private String currencyDentifier;

	@SerializedName(value = "currency_pair")
	private String currencyPair;

	@SerializedName(value = "cycle")
	private String cycle;

	@SerializedName(value = "icon")
	private String icon;

	@SerializedName(value = "id")
	private String id;

	@SerializedName(value = "major_type")
	private String majorType;

	@SerializedName(value = "name")
	private String name;

	@SerializedName(value = "sortum")
	private int sortum;

	@SerializedName(value = "status")
	private String status;

	/*
	 * Getter & Setter
	 * */
	public String getAgentName() {
		return agentName;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public String getCode() {
		return code;
	}

	public String getCurrencyAme() {
		return currencyAme;
	}

	public String getCurrencyDentifier() {
		return currencyDentifier;
	}

	public String getCurrencyPair() {
		return currencyPair;
	}

	public String getCycle() {
		return cycle;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getMajorType() {
		return majorType;
	}

	public String getName() {
		return name;
	}

	public int getSortum() {
		return sortum;
	}

	public String getStatus() {
		return status;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrencyAme(String currencyAme) {
		this.currencyAme = currencyAme;
	}

	public void setCurrencyDentifier(String currencyDentifier) {
		this.currencyDentifier = currencyDentifier;
	}

	public void setCurrencyPair(String currencyPair) {
		this.currencyPair = currencyPair;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMajorType(String majorType) {
		this.majorType = majorType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortum(int sortum) {
		this.sortum = sortum;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
