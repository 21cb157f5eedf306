/*
 * Turns raw posts into field maps and stores them through the tweet, filter or stocks DAOs,
 * depending on the flags and type. Each post is checked for existence first, then mapped to image,
 * title, text, date, description, term-frequency, tag and category fields. Retweets instead update
 * their parent post and are stored as retweet records. Every built map is returned in the list,
 * including those that fail to store or are only printed when insert is false.
 */
package my.s2s.writer;

import com.mongodb.DBObject;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import my.s2s.bean.RawPost;
import my.s2s.dao.ArtificialIntelligenceDAO;
import my.s2s.dao.TwitterDAO;
import my.s2s.dao.TwitterFilterDAO;
import my.s2s.dao.TwitterStocksDAO;
import my.s2s.logger.MasterLogger;
import my.s2s.workers.NewsWorker;
import my.search.lucene.CustomStopAnalyzer;
import my.search.lucene.PorterStemmer;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import twitter4j.internal.org.json.JSONException;

@Component
public class TwitterJSONWriter {

	@Autowired
	MasterLogger masterLogger;

	@Autowired
	TwitterDAO twitterDAO;

	@Autowired
	TwitterFilterDAO twitterFilterDAO;

	@Autowired
	TwitterStocksDAO twitterStocksDAO;

	@Autowired
	NewsWorker newsWorker;

	@Autowired
	ArtificialIntelligenceDAO artificialIntelligenceDAO;

	/**
	 * Incoming post dates must match this pattern or the current time is used.
	 */
	SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS");

	public List<Map<String, Object>> writeTwitterContentToDB(Map<Long, RawPost> approvedPosts, boolean insert, boolean filterInsert)
			throws JSONException {
		// A null type never equals "STOCKS", so this overload never routes to the stocks DAO.
		return writeTwitterContentToDB(approvedPosts, insert, filterInsert, null);
	}

	public List<Map<String, Object>> writeTwitterContentToDB(Map<Long, RawPost> approvedPosts, boolean insert, boolean filterInsert,
			String type) throws JSONException {

		List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();

		for (Entry<Long, RawPost> entry : approvedPosts.entrySet()) {
			RawPost rs = entry.getValue();

			boolean exist = false;
			// The existence check uses the same DAO the record would later go to: stocks for
			// filter inserts of type "STOCKS", the filter DAO for other filter inserts, and the
			// main tweet DAO otherwise.
			if (filterInsert) {
				if (StringUtils.equalsIgnoreCase("STOCKS", type)) {
					exist = twitterStocksDAO.isExist(rs.getUid());

				} else {
					exist = twitterFilterDAO.isExist(rs.getUid());
				}

			} else {
				exist = twitterDAO.isExist(rs.getUid());
			}
			// With insert true only posts not yet stored are processed; with insert false the
			// right side is true, so every post is processed and just printed.
			if (insert ? !exist : !insert) {
				Map<String, Object> result = new HashMap<String, Object>();
				String url = rs.getUrl();
				if (StringUtils.isBlank(url) && StringUtils.contains(rs.getText(), "http://")) {
					String text = rs.getText();
					int stIndex = text.indexOf("http://");
					int lastIndex = text.indexOf(" ", stIndex);
					if (lastIndex == -1) {
						lastIndex = text.length();
					}
					url = text.substring(stIndex, lastIndex);
				}

				Map<String, Object> media = rs.getMedia();

				if (media != null) {
					result.put("i", media.get("media_url"));
					Map<String, Object> sizes = (Map<String, Object>) media.get("sizes");
					if (sizes != null) {

						// Only the "small" size supplies the width and height.
						Map<String, Object> jsonObject = (Map<String, Object>) sizes.get("small");
						if ((jsonObject.get("w") != null) && (jsonObject.get("h") != null)) {
							result.put("iw", jsonObject.get("w"));
							long h = (Long) jsonObject.get("h");
							// A height of -1 with a non-blank media URL becomes 250, so -1
							// survives only when that URL is blank.
							if (h == -1 && StringUtils.isNotBlank((String) (media.get("media_url")))) {
								h = 250;
							}
							result.put("ih", h);

						}
					}

				}
				// Without a height, "tc" is "F" and "ih" 0; otherwise "tc" is "T" for -1 or at
				// least 250 and heights above 250 are capped, so 600 gives "T" and 250 while 120
				// gives "F" and 120.
				Long imageHeight = (Long) result.get("ih");
				if (imageHeight == null) {
					result.put("tc", "F");
					result.put("ih", 0);
				} else {
					long ih = imageHeight.longValue();
					if (ih == -1 || ih >= 250)
						result.put("tc", "T");
					else
						result.put("tc", "F");
					if (ih > 250 && ih != -1) {
						result.put("ih", 250);
					}

				}

				// A title that is blank or the literal text "null" counts as absent, and the
				// escaped post text then fills both "t" and "tw".
				if (!StringUtils.equalsIgnoreCase(rs.getTitle(), "null") && StringUtils.isNotBlank(rs.getTitle())) {
					result.put("t", StringEscapeUtils.escapeHtml(StringUtils.defaultString(rs.getTitle(), "")));
					result.put("tw", StringEscapeUtils.escapeHtml(StringUtils.defaultString(rs.getText(), "")));
					result.put("stw", "T");
				} else {
					result.put("t", StringEscapeUtils.escapeHtml(StringUtils.defaultString(rs.getText(), "")));
					result.put("tw", StringEscapeUtils.escapeHtml(StringUtils.defaultString(rs.getText(), "")));
					result.put("stw", "F");
				}
				try {
					result.put("dt", sdfDestination.parse(rs.getDate()));
				} catch (ParseException e) {
					result.put("dt", new Date());
					System.err.println("Date parse exception for:- " + rs.getDate());
				}
				// "rdt" starts equal to the post date and is what retweets later write onto their
				// parent post.
				result.put("rdt", result.get("dt"));
				String str = StringEscapeUtils.escapeHtml(rs.getDescription());
				if (StringUtils.isNotBlank(str)) {

					// Paragraph breaks in the escaped description become HTML line breaks.
					str = str.replaceAll("\n\n", "<br/>");

				} else {
					str = "";
				}
				result.put("desc", str);

				if (rs.getAdditionalInfo() != null) {
					String full_desc = (String) rs.getAdditionalInfo().get("FULL_DESC");
					if (StringUtils.isNotBlank(full_desc)) {
						String fullDesc = StringEscapeUtils.escapeHtml(full_desc);
						// The raw full description is kept as "content", and the term counts also
						// cover the title.
						if (StringUtils.isNotBlank(fullDesc)) {
							// Blank-line breaks are removed and the escaped title is appended
							// after a space, so the counts cover both.
							Map<String, Integer> termFreqMap = buildTermFrequencyMap(fullDesc.replaceAll("\n\n", "") + " "
									+ StringEscapeUtils.escapeHtml(StringUtils.defaultString(rs.getTitle(), "")));
							result.put("termFrequencyMap", termFreqMap);
							result.put("content", fullDesc.replaceAll("\n\n", ""));
						}
					}
				}

				result.put("type", rs.getType());
				result.put("src", rs.getUser());
				result.put("url", url);
				result.put("uid", rs.getUid()); // unique identifier
				result.put("kw", StringUtils.join(rs.getKeyWordsSet(), ","));
				result.put("ruserid", rs.getReplyToUserId());
				result.put("ruid", rs.getReplyToStatusId());
				result.put("rtcnt", rs.getReTweetCount());
				result.put("hashTags", rs.getHashTags());
				result.put("geo", rs.getGeoInfo());
				result.put("media", rs.getMedia());
				if (rs.getUserMentionsList() != null) {
					if (rs.getUserMentionsList().size() > 0)
						result.put("userMentions", rs.getUserMentionsList());
				}

				result.put("rt", rs.isRT());
				result.put("dup", false);
				String cat = "";
				// Posts that never got a mapping are stored under category "Unknown".
				if (rs.getSelectedMappingBean() != null) {
					cat = rs.getSelectedMappingBean().getCategory();
				} else
					cat = "Unknown";
				result.put("cat", cat);

				// The user name is passed without its first character.
				Set<String> twitterTextTags = newsWorker.getKeywords(rs.getText(), rs.getUser() != null ? rs.getUser().substring(1) : "");
				result.put("ctags", twitterTextTags);
				result.put("ttags",
						newsWorker.getKeywords(StringUtils.defaultString(rs.getTitle(), ""), rs.getUser() != null ? rs.getUser().substring(1)
								: ""));

				// The map is added before the try block, so the later puts, and any changes made
				// before a failure, show up in the returned list.
				retList.add(result);
				try {
					Set<String> ctags = (Set<String>) result.get("ctags");
					Set<String> ttags = (Set<String>) result.get("ttags");
					Set<Long> dupIdSet = new HashSet<Long>();
					Set<String> dCats = new HashSet<String>();
					Iterable<DBObject> results = null;
					if (!rs.isRT()) {
						if (ctags.size() > 2 && StringUtils.equalsIgnoreCase(rs.getType(), "T")) {
						}
						if (results != null) {
							for (DBObject obj : results) {
								dupIdSet.add((Long) obj.get("_id"));
								if (obj.get("value") != null) {
									DBObject value = (DBObject) obj.get("value");

									if (!StringUtils.equalsIgnoreCase((String) value.get("cat"), cat)) {
										dCats.add((String) value.get("cat"));

									}
								}
							}
						}

						if (dupIdSet != null && dupIdSet.size() > 0) {
							result.put("dups", dupIdSet.toArray(new Long[dupIdSet.size()]));
							result.put("dcnt", dupIdSet.size());

						} else {
							result.put("dups", new String[] {});
							result.put("dcnt", 0);
						}
						result.put("dcats", dCats.toArray(new String[dCats.size()]));
					} else {

						// Retweets carry no tags or duplicates, take their retweet count as "dcnt"
						// and are marked as duplicates.
						result.put("dups", new String[] {});
						result.put("dcnt", rs.getReTweetCount());
						result.put("dcats", new String[] {});
						result.put("ctags", new String[] {});
						result.put("ttags", new String[] {});
						result.put("dup", true);
					}

					if (insert) {

						if (filterInsert) {
							if (rs.isRT()) {

								Map<String, Object> pushVal = new HashMap<String, Object>();
								pushVal.put("dups", rs.getUser());

								Map<String, Object> rtIncVal = new HashMap<String, Object>();
								rtIncVal.put("rtcnt", 1);

								// A reply status id of -1 means there is no parent post to update.
								if (rs.getReplyToStatusId() != -1) {
									Map<String, Object> setVal = new HashMap<String, Object>();
									// With updateParentPost the parent's retweet count is raised
									// by one; otherwise it is set to this post's retweet count,
									// and both paths push the user onto the parent's "dups" and
									// set its "rdt".
									if (rs.isUpdateParentPost()) {
										setVal.put("rdt", result.get("dt"));

										Map<String, Object> incVal = new HashMap<String, Object>();
										incVal.put("rtcnt", 1);
										twitterFilterDAO.updatePost(rs.getReplyToStatusId(), setVal, pushVal, incVal);
										twitterDAO.updatePost(rs.getReplyToStatusId(), setVal, pushVal, incVal);
									} else {
										setVal.put("rtcnt", rs.getReTweetCount());
										setVal.put("rdt", result.get("dt"));
										twitterFilterDAO.updatePost(rs.getReplyToStatusId(), setVal, pushVal);
										twitterDAO.updatePost(rs.getReplyToStatusId(), setVal, pushVal);
									}
								}

							}
							// Stock records go to the stocks DAO whether or not they are retweets;
							// other filter records go to the filter DAO's retweet or plain insert.
							if (StringUtils.equalsIgnoreCase("STOCKS", type)) {
								twitterStocksDAO.insertRecord(result);
							} else {
								if (rs.isRT()) {
									twitterFilterDAO.insertRtRecord(result);
								} else {
									twitterFilterDAO.insertRecord(result);
								}

							}

						} else {
							if (rs.isRT()) {

								Map<String, Object> pushVal = new HashMap<String, Object>();
								pushVal.put("dups", rs.getUser());

								Map<String, Object> rtIncVal = new HashMap<String, Object>();
								rtIncVal.put("rtcnt", 1);
								boolean updateResult = true;

								if (rs.getReplyToStatusId() != -1) {
									Map<String, Object> setVal = new HashMap<String, Object>();
									setVal.put("rtcnt", rs.getReTweetCount());
									setVal.put("rdt", result.get("dt"));

									updateResult = twitterDAO.updatePost(rs.getReplyToStatusId(), setVal, pushVal);

								}
								// When the parent update reports failure, the record is stored
								// with "rt" and "dup" false, but rs.isRT() still routes it to
								// insertRtRecord.
								if (!updateResult) {
									result.put("rt", false);
									result.put("dup", false);
								}

							}
							if (rs.isRT()) {
								twitterDAO.insertRtRecord(result);
							} else {
								twitterDAO.insertRecord(result);
							}
						}
					} else {
						// Dry run: the record is only printed as JSON.
						System.out.println("Not inserting ..." + new JSONObject(result));
					}

				} catch (Exception e) {
					// A failure for one post is printed and the loop carries on with the next
					// post.
					e.printStackTrace();
					System.out.println(String.format("error while inserting for [%s] is --->%s", result, e.getMessage()));
				}
			}
		}
		return retList;
	}

	/**
	 * Tokenizes the text with the custom analyzer, stems each token and counts how often each stem
	 * of two or more characters occurs; for example, a stem seen three times maps to 3.
	 */
	private Map<String, Integer> buildTermFrequencyMap(String text) {
		// The exact-match list from the DAO becomes a case-sensitive set handed to the analyzer.
		CharArraySet arraySet = new CharArraySet(Version.LUCENE_43, artificialIntelligenceDAO.getExactMatchList(), false);

		Analyzer analyzer = new CustomStopAnalyzer(Version.LUCENE_43, arraySet);
		TokenStream tokenStream = null;

		Map<String, Integer> termFrequencyMap = new HashMap<String, Integer>();

		try {
			tokenStream = analyzer.tokenStream("content", new StringReader(text));

			PorterStemmer porterStemmer = new PorterStemmer();
			// Lucene requires reset before the first incrementToken call.
			tokenStream.reset();
			CharTermAttribute charTermAttribute = tokenStream.addAttribute(CharTermAttribute.class);

			StringBuilder sb = new StringBuilder();

			while (tokenStream.incrementToken()) {
				String term = porterStemmer.stem(charTermAttribute.toString());
				if (term.length() > 1) {
					Integer frequency = termFrequencyMap.get(term);
					if (frequency == null) {
						termFrequencyMap.put(term, 1);
					} else {
						termFrequencyMap.put(term, frequency + 1);
					}
					sb.append(term).append(" ");
				}
			}
		} catch (IOException e) {
			// On an I/O error the counts gathered so far are returned.
			e.printStackTrace();
		}
		return termFrequencyMap;

	}

}
