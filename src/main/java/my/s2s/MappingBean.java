/*
 * Holds one user's mapping: the user, a name, a category, two integer ranks, relevance and tag
 * lists, and a last-update date. MappingMaster builds these from stored records or file rows and
 * indexes them by user and by category.
 */
package my.s2s;

import java.util.Date;
import java.util.List;

public class MappingBean {
	private String user;
	private String name;
	private String category;
	/**
	 * The file loader sets this to -999 when the column is blank.
	 */
	private int cRank;
	private List<String> relevance;
	private int relevancyRank;
	private List<String> tags;

	/**
	 * Neither constructor sets this; only the setter does.
	 */
	private Date lastUpdateDt;
	
	public static final String CATEGORY = "CAT";
	public static final String RELEVANCY = "REL";
	
	
	
	/**
	 * The name and lists stay null and both ranks stay 0.
	 */
	public MappingBean(String user , String category) {
		this.user = user;
		this.category = category;
	}
	
	public Date getLastUpdateDt() {
		return lastUpdateDt;
	}

	public void setLastUpdateDt(Date lastUpdateDt) {
		this.lastUpdateDt = lastUpdateDt;
	}

	/**
	 * The lists are stored as the given references, so later changes by the caller show up here.
	 */
	public MappingBean(String user, String name, String category, int cRank, List<String> relevance, int relevancyRank,
			 List<String> tags) {
		super();
		this.user = user;
		this.name = name;
		this.category = category;
		this.cRank = cRank;
		this.relevance = relevance;
		this.relevancyRank = relevancyRank;
		this.tags = tags;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getcRank() {
		return cRank;
	}

	public void setcRank(int cRank) {
		this.cRank = cRank;
	}

	

	public int getRelevancyRank() {
		return relevancyRank;
	}

	public void setRelevancyRank(int relevancyRank) {
		this.relevancyRank = relevancyRank;
	}

	

	
	
}
