/*
 * Builds an in-memory index of user mappings at startup from the records the DAO returns. Each
 * record with a non-blank user becomes a MappingBean. The bean goes into a list of every bean,
 * into a user map keyed by the lowercased user where the last record wins, and into the list of
 * its category. User lookups lowercase the key before searching. A second loader parses
 * comma-separated file rows into the same structures, but gives each bean empty relevance and tag
 * lists.
 */
package my.s2s;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import my.s2s.dao.CategoryBaseDAO;
import my.s2s.logger.UserMappingLogger;
import my.s2s.reader.FileDataReader;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MappingMaster {
	/**
	 * Holds every accepted bean, including those later replaced in userMappings, so it can be
	 * longer than that map.
	 */
	private List<MappingBean> allMappingsList = null;

	/**
	 * Sorted by category. Keys must be non-null, because a TreeMap with natural ordering rejects
	 * null keys.
	 */
	private Map<String, List<MappingBean>> categoryMap = null;

	public Map<String, List<MappingBean>> getCategoryMap() {
		return categoryMap;
	}

	public void setCategoryMap(Map<String, List<MappingBean>> categoryMap) {
		this.categoryMap = categoryMap;
	}

	/**
	 * Keyed by the lowercased user; a later record for the same user replaces the earlier bean.
	 */
	private Map<String, MappingBean> userMappings = null;

	@Autowired
	FileDataReader fileDataReader;

	@Autowired
	CategoryBaseDAO categoryBaseDAO;

	/**
	 * The file path comes from the mappingsFile entry of the algoProperties bean.
	 */
	@Value("#{algoProperties['mappingsFile']}")
	String mappingsFile;
	
	public Map<String, MappingBean> getUserMappings() {
		return userMappings;
	}

	public void setUserMappings(Map<String, MappingBean> userMappings) {
		this.userMappings = userMappings;
	}

	public List<MappingBean> getAllMappingsList() {
		return allMappingsList;
	}

	/**
	 * Returns null for an unknown category.
	 */
	public List<MappingBean> getMappingsForCategory(String category) {
		return categoryMap.get(category);
	}

	public MappingBean getMappingsForUser(String user) {
		// Lookup ignores case: "Alice" finds a mapping stored from "alice" or "ALICE". A null user
		// throws here.
		MappingBean mappingBean = userMappings.get(user.toLowerCase());
		if (mappingBean == null) {
			UserMappingLogger.log("No mapping exist for ---->"
					+ user.toLowerCase());
		}
		return mappingBean;
	}

	@PostConstruct
	public void loadAllMappings() {
		// Each call replaces all three structures with fresh ones, so mappings from an earlier
		// load are dropped.
		synchronized (this) {
			allMappingsList = new ArrayList<MappingBean>();
			categoryMap = new TreeMap<String, List<MappingBean>>();
			userMappings = new TreeMap<String, MappingBean>();
			List<Map<String, Object>> allRecords = categoryBaseDAO
					.getAllRecords();

			for (Map<String, Object> record : allRecords) {
				String user = (String) record.get("user");

				// Records with a blank user are left out of all three structures; this accounts
				// for any gap between the two sizes printed below.
				if (StringUtils.isNotBlank(user)) {
					String category = (String) record.get("category");
					List<String> relevance = (List<String>) record
							.get("relevance");
					List<String> tags = (List<String>) record.get("tags");

					// Both ranks must be non-null Integers; unboxing a null value throws.
					MappingBean mb = new MappingBean(user, (String) record.get("name"), category,
							((Integer) record.get("cRank")).intValue(), relevance,
							((Integer) record.get("relevancyRank")).intValue(), tags);
					mb.setLastUpdateDt((Date)record.get("lastUpdateDt"));
					
					allMappingsList.add(mb);

					// If "Bob" is followed by "bob", the second replaces the first in
					// userMappings, but both stay in allMappingsList and in their category lists.
					if (userMappings.get(user.toLowerCase()) != null) {
						System.out.println(user
								+ "user had a mapping ..."
								+ new JSONObject(userMappings.get(user.toLowerCase())) + ".will be replaced with " + new JSONObject(mb));
						UserMappingLogger.log(user
										+ "user had a mapping ..."
										+ new JSONObject(
												userMappings.get(user.toLowerCase())) + ".will be replaced with " + new JSONObject(mb));
					}

					userMappings.put(user.toLowerCase(), mb);

					// Gets or creates the category list; putting it back again has no effect when
					// the list already existed.
					List<MappingBean> catList = categoryMap.get(category);

					if (catList == null) {
						catList = new ArrayList<MappingBean>();
					}
					catList.add(mb);

					categoryMap.put(category, catList);

				}
			}
			System.out.println("allMappings size -->" + allMappingsList.size() + " , allRecords ->" + allRecords.size());
		}
	}

	private void loadAllMappingsFromFile() {
		List<String> allMappings = fileDataReader
				.getAllFileContents(mappingsFile);

		if (allMappings != null) {

			// The first line is dropped as a header, so the list must not be empty.
			allMappings.remove(0);
			for (String s : allMappings) {
				// StringTokenizer skips empty fields, so a blank column shifts later fields left.
				// For "u,n,,5", category becomes "5" and cRank stays -999.
				StringTokenizer st = new StringTokenizer(s, ",");
				// A row with more than seven tokens starts another mapping from its eighth token,
				// and a row with only a user token throws at the name.
				while (st.hasMoreTokens()) {
					String user = st.nextToken();

					String name = st.nextToken();

					String category = "";
					if (st.hasMoreTokens()) {
						category = st.nextToken().toLowerCase();
					}

					String cRankStr = "";
					if (st.hasMoreTokens()) {
						cRankStr = st.nextToken();
					}
					int cRank = -999;
					if (StringUtils.isNotBlank(cRankStr)) {
						cRank = Integer.parseInt(cRankStr);
					}

					String relevance = "";
					if (st.hasMoreTokens()) {
						relevance = st.nextToken();
					}

					String relevancyRankStr = "";
					if (st.hasMoreTokens()) {
						relevancyRankStr = st.nextToken();
					}

					int relevancyRank = -999;
					if (StringUtils.isNotBlank(relevancyRankStr)) {
						relevancyRank = Integer.parseInt(relevancyRankStr);
					}

					String tags = "";
					if (st.hasMoreTokens()) {
						tags = st.nextToken();
					}

					// The parsed relevance and tags strings are not stored; both lists start
					// empty.
					MappingBean mb = new MappingBean(user, name, category,
							cRank, new ArrayList(), relevancyRank,
							new ArrayList());
					allMappingsList.add(mb);

					if (userMappings.get(user) != null) {
						UserMappingLogger
								.log(user
										+ "user had a mapping ..."
										+ new JSONObject(
												userMappings.get(user))
										+ ".will be replaced with "
										+ new JSONObject(mb));

					}

					// Stored under the lowercased user; in this loader the category is lowercased
					// too.
					userMappings.put(user.toLowerCase(), mb);

					List<MappingBean> catList = categoryMap.get(category);

					if (catList == null) {
						catList = new ArrayList<MappingBean>();
					}
					catList.add(mb);

					categoryMap.put(category, catList);

				}
			}
			System.out.println("allMappings -->" + allMappingsList.size());
		}

	}
}
