/*
 * Reads, filters and updates tweet documents kept in the MongoDB collection held by
 * twitterPostTable, which has to be assigned before nearly any method here runs. Lookups build
 * BasicDBObject filters on fields such as uid, rdt, dt, cat and rt, walk the cursor, and enrich
 * each returned document in place with uidStr (the uid as text) and often dts (a relative-time
 * string from DateTimeUtil). Several readers keep only the first document per uid through a local
 * set, and the exact-keyword readers also drop later posts whose title repeats an earlier one.
 * Duplicate detection runs server-side map-reduce jobs built from tag sets, then marks each
 * matched post through updatePost by pushing the source uid into dups and incrementing dcnt.
 */
package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MapReduceCommand;
import com.mongodb.MapReduceOutput;
import com.mongodb.WriteResult;
import com.mongodb.util.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import my.s2s.util.DateTimeUtil;
import my.s2s.workers.NewsWorker;

import org.apache.commons.lang.StringUtils;

/**
 * The fields are public and assigned from outside; the class only reads them.
 */
public class TwitterBaseDAO extends MongoDBBaseDAO {

    public DB twitterDB = null;
    /**
     * Every query and update goes through this collection, so a call made while it is still null
     * throws NullPointerException.
     */
    public DBCollection twitterPostTable = null;

    /**
     * Read only by the two exact-keyword readers, which call getKeywords once per distinct uid, so
     * it must be set before they run.
     */
    public NewsWorker newsWorker;

    /**
     * Insert a new twitter Post to the db
     */
    public void insertRecord(Map<String, Object> dataMap) throws Exception {
        // No uid check is made here, so inserting the same post twice stores two documents;
        // isExist is the separate check.
        super.insertRecord(twitterPostTable, dataMap);
    }

    /**
     * To check the post already exists in the DB.
     */
    public boolean isExist(Map<String, Object> dataMap) throws Exception {
        BasicDBObject query = new BasicDBObject();
        query.put("uid", dataMap.get("uid"));
        // Counting matches avoids fetching documents; any count above zero gives true, so a uid
        // stored more than once still reports true.
        int count = twitterPostTable.find(query).count();
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Primitive overload used by the three-argument updatePost before it writes.
     */
    public boolean isExist(long uid) {
        BasicDBObject query = new BasicDBObject();
        query.put("uid", uid);
        int count = twitterPostTable.find(query).count();
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns every document with this uid, not just one, in cursor order.
     */
    public List<Map<String, Object>> getByUID(Long uid) {
        BasicDBObject query = new BasicDBObject();
        query.put("uid", uid);
        DBCursor dbCursor = twitterPostTable.find(query);

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            // The casts assume uid is stored as a 64-bit integer and dt as a date; a document
            // without dt throws NullPointerException at getTime.
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));
            retList.add(next);
        }
        return retList;
    }

    public DBCollection getTwitterPostTable() {
        return twitterPostTable;
    }

    /**
     * Sets cat on all posts with the given src and logs the driver's write result and elapsed
     * time.
     */
    public void updateEntries(String src, String catName) {
        long stTime = System.currentTimeMillis();
        BasicDBObject updateQuery = new BasicDBObject().append("$set", new BasicDBObject().append("cat", catName));

        // The two flags are upsert false and multi true, so no document is created and every match
        // is changed.
        WriteResult writeResult = twitterPostTable.update(new BasicDBObject().append("src", src), updateQuery, false, true);

        System.out.println("writeResult = " + writeResult);

        System.out.println("Time taken for the updateEntries is -------------> " + (System.currentTimeMillis() - stTime) + "mSec");

    }

    /**
     * Matches any uid in the list; the result is keyed by uid, so if several documents share a uid
     * the one read last replaces the earlier ones.
     */
    public Map<Long, Map<String, Object>> getMatchingPostsNoSort(List<Long> uids) {
        BasicDBObject query = new BasicDBObject();

        BasicDBObject inclause = new BasicDBObject();
        inclause.put("$in", uids);
        query.put("uid", inclause);

        DBCursor dbCursor = twitterPostTable.find(query);
        System.out.println(dbCursor);
        Map<Long, Map<String, Object>> retList = new HashMap<Long, Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));
            retList.put((Long) next.get("uid"), next);
        }
        return retList;
    }

    /**
     * Same $in match as the list overload but sorted by dt newest first; documents sharing a uid
     * all stay in the list and no uidStr is added.
     */
    public List<Map<String, Object>> getMatchingPosts(Set<Long> uids) {
        BasicDBObject query = new BasicDBObject();

        BasicDBObject inclause = new BasicDBObject();
        inclause.put("$in", uids);
        query.put("uid", inclause);

        DBCursor dbCursor = twitterPostTable.find(query).sort(new BasicDBObject("dt", -1));
        System.out.println(dbCursor);
        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));
            retList.add(next);
        }
        return retList;
    }

    public List<Map<String, Object>> executeJSONQuery(String json) {
        // The JSON must parse to an object; a top-level array parses to a list type and the cast
        // throws ClassCastException.
        BasicDBObject query = (BasicDBObject) JSON.parse(json);
        System.out.println("query = " + query);

        // Sorted by rdt newest first; only uidStr is added, not dts.
        DBCursor dbCursor = twitterPostTable.find(query).sort(new BasicDBObject("rdt", -1));

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            retList.add(next);
        }

        return retList;

    }

    public List<Map<String, Object>> getArticlesByCategory(int since, String categoryName, int limit) {
        // Exact match on cat over a dt window starting at getHoursSince(since) with no upper bound
        // (-1), ordered by rtcnt highest first; for example limit 50 returns at most 50 such
        // posts.
        return getPostsByExactKeyword(since, "cat", categoryName, limit, "rtcnt", "dt", -1);
    }

    public List<Map<String, Object>> getPostsSince(int since) {
        // Defaults the cap to 1000 documents.
        return getPostsSince(since, 1000);
    }

    public List<Map<String, Object>> getPostsSince(int since, int limit) {
        long stTime = System.currentTimeMillis();
        BasicDBObject query = new BasicDBObject();

        Set<Long> uids = new HashSet<Long>();

        Map<String, Date> dtMap = new HashMap<String, Date>();

        Date date = DateTimeUtil.getDateSince(since);
        dtMap.put("$gte", date);

        // The filter keeps documents whose rdt is at or after the date from getDateSince(since)
        // and whose rt is false.
        query.put("rdt", dtMap);
        query.put("rt", false);

        System.out.println("getPostsSince query = " + query);

        // The limit is applied by the server before the uid check below, so fewer than limit
        // documents can come back when uids repeat.
        DBCursor dbCursor = twitterPostTable.find(query).sort(new BasicDBObject("dt", -1)).limit(limit);

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            // stw is F when tw equals t ignoring case and T otherwise; equalsIgnoreCase treats two
            // nulls as equal, so a post missing both fields gets F.
            if (StringUtils.equalsIgnoreCase((String) next.get("tw"), (String) next.get("t"))) {
                next.put("stw", "F");
            } else {
                next.put("stw", "T");
            }
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));

            // Because the cursor is sorted by dt descending, the newest document for each uid is
            // the one kept.
            if (!uids.contains(next.get("uid"))) {
                retList.add(next);
                uids.add((Long) next.get("uid"));
            }
        }

        System.out.println("Time taken for the getPostsSince is -------------> " + (System.currentTimeMillis() - stTime) + "mSec"
                + " , size ->" + retList.size());

        return retList;
    }

    /**
     * Runs a group command whose key function is built from catgs, against documents whose catgs
     * field matches a fixed list; it only prints the grouped result and its return value is always
     * null.
     */
    private List<Map<String, Object>> groupBy(String[] catgs) {

        BasicDBObject cond = new BasicDBObject();

        Map<String, Object> matchingPostsValue = new HashMap<String, Object>();
        matchingPostsValue.put("$in", new String[]{"acquisition", "yammer", "$1.2b", "completes", "microsoft"});
        cond.put("catgs", matchingPostsValue);

        BasicDBObject keyf = new BasicDBObject();

        // The key function counts doc ctags already in mTags and appends the rest, then returns a
        // key only when mTags length divided by that count is at most 3.1.
        String fn = "function isValidComment(doc){\n" +
                "        var tagArray =  doc.ctags;\n" +
                "        var inseArrayCnt = 0;\n" +
                "        var mTags = [ " + StringUtils.join(catgs, ",") + " ];\n" +
                "        for(var obj in tagArray)\n" +
                "        {\n" +
                "          if(mTags.indexOf(tagArray[obj]) != -1) {\n" +
                "              inseArrayCnt++;\n" +
                "\n" +
                "          }else{\n" +
                "            mTags.push(tagArray[obj]);\n" +
                "          }\n" +
                "        }\n" +
                "\n" +
                "        if(inseArrayCnt == 0){\n" +
                "\n" +
                "        }else{\n" +
                "            if(mTags.length/inseArrayCnt <=3.1){\n" +
                "                //console.log(doc.uid);\n" +
                "                //return doc.uid;\n" +
                "                return({uid:this.uid,cnt:0})\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "\n" +
                "    }";

        keyf.put("$keyf", fn);

        BasicDBObject initial = new BasicDBObject();
        initial.put("cnt", 0);

        BasicDBObject reduce = new BasicDBObject();

        String outFn = "function(doc,out){\n" +
                "        out.cnt++;\n" +
                "        //out.uid = doc.uid;\n" +
                "        \n" +
                "        \n" +
                "    }";
        reduce.put("reduce", outFn);

        // Arguments are the key function, the filter, the initial accumulator with cnt 0, and the
        // reduce function that adds one per document.
        DBObject group = twitterPostTable.group(keyf, cond, initial, outFn);
        System.out.println("group = " + group.toMap());

        return null;
    }

    public Iterable<DBObject> applyMapReduceForDups(long uid, String catName, Set<String> ctags, Set<String> ttags, boolean updateDB) {
        long stTime = System.currentTimeMillis();

        BasicDBObject conds = new BasicDBObject();
        BasicDBObject ctagsCond = new BasicDBObject();
        Map<String, Object> ctagsIn = new HashMap<String, Object>();
        ctagsIn.put("$in", ctags);
        ctagsCond.put("ctags", ctagsIn);

        Map<String, Object> ttagsIn = new HashMap<String, Object>();
        ttagsIn.put("$in", ttags);
        BasicDBObject ttagsCond = new BasicDBObject();
        ttagsCond.put("ttags", ttagsIn);

        // The filter limits map-reduce to documents with rt false, ruid -1, and at least one ctags
        // entry in ctags or one ttags entry in ttags.
        conds.put("rt", false);
        conds.put("ruid", -1);
        conds.put("rt", false);
        conds.put("$or", new BasicDBObject[]{ctagsCond, ttagsCond});

        // Emits posts whose ctags (or else ttags) overlap closely enough with the given tags
        String ctagsJS = buildJSString(ctags);
        String ttagsJS = buildJSString(ttags);
        // mTags starts as the given tags; each doc tag already present counts as overlap and the
        // others are appended, so the ratio is list length over overlap. With given {a,b,c} and
        // ctags {a,b,d}: overlap 2, length 4, ratio 2, emitted with tw T. With ctags {a,d,e,f}:
        // overlap 1, length 6, ratio 6, so ttags are tried against 3.1. The ctags loop only runs
        // when more than one tag was given, and ttags only when the doc has more than one.
        String mFn = "function m() {\n" +
                "        var tagArray = this.ctags;\n" +
                "        var inseArrayCnt = 0;\n" +
                "        var mTags = [ " + ctagsJS + " ];\n" +
                "        if (mTags && mTags.length > 1) {\n" +
                "            for (var obj in tagArray) {\n" +
                "                if (mTags.indexOf(tagArray[obj]) != -1) {\n" +
                "                    inseArrayCnt++;\n" +
                "\n" +
                "                } else {\n" +
                "                    mTags.push(tagArray[obj]);\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "\n" +
                "        if (inseArrayCnt != 0 && mTags.length / inseArrayCnt <= 2.99) {\n" +
                "            //console.log(doc.uid);\n" +
                "            //return doc.uid;\n" +
                "            emit(this.uid, {uid:this.uid, cnt:0, cat:this.cat,tw:'T',src:this.src,rtcnt:this.rtcnt,r:mTags.length / inseArrayCnt})\n" +
                "        } else {\n" +
                "\n" +
                "            tagArray = this.ttags;\n" +
                "            if (tagArray && tagArray.length > 1) {\n" +
                "                mTags = [ " + ttagsJS + "];\n" +
                "                inseArrayCnt = 0;\n" +
                "                for (var obj in tagArray) {\n" +
                "                    if (mTags.indexOf(tagArray[obj]) != -1) {\n" +
                "                        inseArrayCnt++;\n" +
                "\n" +
                "                    } else {\n" +
                "                        mTags.push(tagArray[obj]);\n" +
                "                    }\n" +
                "                }\n" +
                "                if (inseArrayCnt != 0) {\n" +
                "                    if (mTags.length / inseArrayCnt <= 3.1) {\n" +
                "                        emit(this.uid, {uid:this.uid, cnt:0,cat:this.cat, tw:'F',src:this.src,rtcnt:this.rtcnt, r:mTags.length / inseArrayCnt})\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }";

        // Keys are post uids, and the reduce step runs only when one key gets several values,
        // collapsing them to cnt 1.
        String rFn = "function r(key,values){\n" +
                "        var result = {cnt: 0, uid:values.uid};\n" +
                "        result.cnt=1;\n" +
                "        return result;\n" +
                "    }";

        // Inline output returns all results in the reply, and conds is applied as the query so map
        // only sees matching documents.
        MapReduceOutput mapReduceOutput = twitterPostTable.mapReduce(mFn, rFn, MapReduceCommand.OutputType.INLINE.toString(), conds);
        System.out.println(conds + " - group = " + mapReduceOutput.toString());

        Set<Long> retSet = new HashSet<Long>();
        Iterable<DBObject> results = mapReduceOutput.results();
        if (results != null) {
            for (DBObject obj : results) {
                System.out.println(" -----> " + obj + " , uid-> " + uid);
                Map<String, Object> setVal = null;
                if (obj.get("value") != null) {
                    DBObject value = (DBObject) obj.get("value");
                    // dup is set only when the emitted cat equals catName ignoring case; otherwise
                    // setVal stays null and updatePost writes only the $push and $inc.
                    if (StringUtils.equalsIgnoreCase((String) value.get("cat"), catName)) {
                        setVal = new HashMap<String, Object>();
                        setVal.put("dup", true);
                    }
                }
                Map<String, Object> pushVal = new HashMap<String, Object>();
                pushVal.put("dups", uid);

                Map<String, Object> incVal = new HashMap<String, Object>();
                incVal.put("dcnt", 1);

                // The _id of an inline result is the emitted key, this.uid, so the cast requires
                // uid to be stored as a 64-bit integer.
                long dupId = (Long) obj.get("_id");

                retSet.add(dupId);

                // With updateDB false nothing is written and the call only reports matches.
                if (updateDB) {
                    updatePost(dupId, setVal, pushVal, incVal);
                }
            }
        }

        System.out.println("Time taken for the applyMapReduceForDups is -------------> " + (System.currentTimeMillis() - stTime) + "mSec");

        // Returns the raw inline results, each holding the matched uid as _id and the emitted
        // fields under value.
        return results;
    }

    public Set<Long> applyMapReduceForDups(long uid, Set<String> tags) {
        long stTime = System.currentTimeMillis();

        // The filter keeps posts with rt false and at least one ctags entry in tags; ttags are not
        // part of the filter.
        BasicDBObject cond = new BasicDBObject();
        Map<String, Object> matchingPostsValue = new HashMap<String, Object>();
        matchingPostsValue.put("$in", tags);
        cond.put("ctags", matchingPostsValue);
        cond.put("rt", false);

        String tagsJS = buildJSString(tags);
        // Here ttags are checked only when ctags overlap is nonzero but the ratio is above 2.99.
        // With tags {a,b} and ctags {a,c,d,e}: overlap 1, length 5, ratio 5, so ttags are compared
        // with the 3.1 limit; a post with no ctags overlap is never emitted.
        String mFn = "function m(){\n" +
                "        var tagArray =  this.ctags;\n" +
                "        var inseArrayCnt = 0;\n" +
                "        var mTags = [ " + tagsJS + " ];\n" +
                "        \n" +
                "        for(var obj in tagArray)\n" +
                "        {\n" +
                "            if(mTags.indexOf(tagArray[obj]) != -1) {\n" +
                "                inseArrayCnt++;\n" +
                "\n" +
                "            }else{\n" +
                "                mTags.push(tagArray[obj]);\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        if(inseArrayCnt != 0){\n" +
                "            if(mTags.length/inseArrayCnt <=2.99){\n" +
                "                //console.log(doc.uid);\n" +
                "                //return doc.uid;\n" +
                "                emit(this.uid,{uid:this.uid,cnt:0,tw:'T',r:mTags.length/inseArrayCnt})\n" +
                "            }else{\n" +
                "                 tagArray =  this.ttags;\n" +
                "                mTags = " + "[ " + tagsJS + "]" + ";\n" +
                "                inseArrayCnt =0;\n" +
                "                for(var obj in tagArray)\n" +
                "                {\n" +
                "                    if(mTags.indexOf(tagArray[obj]) != -1) {\n" +
                "                        inseArrayCnt++;\n" +
                "\n" +
                "                    }else{\n" +
                "                        mTags.push(tagArray[obj]);\n" +
                "                    }\n" +
                "                }\n" +
                "                if(inseArrayCnt != 0){\n" +
                "                    if(mTags.length/inseArrayCnt <=3.1){\n" +
                "                        emit(this.uid,{uid:this.uid,cnt:0,tw:'F',r:mTags.length/inseArrayCnt})\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    }";

        // Same reduce as the other overload: repeated keys collapse to cnt 1.
        String rFn = "function r(key,values){\n" +
                "        var result = {cnt: 0, uid:values.uid};\n" +
                "        result.cnt=1;\n" +
                "        return result;\n" +
                "    }";

        MapReduceOutput mapReduceOutput = twitterPostTable.mapReduce(mFn, rFn, MapReduceCommand.OutputType.INLINE.toString(), cond);
        System.out.println(cond + " - group = " + mapReduceOutput.toString());

        Set<Long> retSet = new HashSet<Long>();
        for (DBObject obj : mapReduceOutput.results()) {
            System.out.println(" -----> " + obj);

            // Unlike the other overload, every match is marked dup true without a category check
            // and is always written.
            Map<String, Object> setVal = new HashMap<String, Object>();
            setVal.put("dup", true);

            Map<String, Object> pushVal = new HashMap<String, Object>();
            pushVal.put("dups", uid);

            Map<String, Object> incVal = new HashMap<String, Object>();
            incVal.put("dcnt", 1);

            long dupId = (Long) obj.get("_id");

            retSet.add(dupId);

            updatePost(dupId, setVal, pushVal, incVal);
        }

        System.out.println("Time taken for the applyMapReduceForDups is -------------> " + (System.currentTimeMillis() - stTime) + "mSec");

        // Returns the uids of all matched posts, taken from the result _id values.
        return retSet;
    }

    public boolean updatePost(long uid, Map<String, Object> setVals, Map<String, Object> pushVal) {
        // Checks existence first so a missing uid returns false without issuing any write.
        if (isExist(uid)) {

            BasicDBObject cond = new BasicDBObject();
            cond.put("uid", uid);

            BasicDBObject uObj = new BasicDBObject();
            if (setVals != null) {
                uObj.put("$set", setVals);
            }

            // A plain update without multi changes only the first document with this uid; $set is
            // left out when setVals is null.
            uObj.put("$push", pushVal);

            twitterPostTable.update(cond, uObj);

            return true;
        }

        return false;
    }

    /**
     * Writes without an existence check and without upsert, so a uid with no document changes
     * nothing and reports nothing.
     */
    public void updatePost(long uid, Map<String, Object> setVals, Map<String, Object> pushVal, Map<String, Object> incVal) {
        BasicDBObject cond = new BasicDBObject();
        cond.put("uid", uid);

        BasicDBObject uObj = new BasicDBObject();
        if (setVals != null) {
            uObj.put("$set", setVals);
        }

        // $push appends even if the value is already present, so marking the same pair twice
        // stores the uid twice in dups and raises dcnt by 2.
        uObj.put("$push", pushVal);
        uObj.put("$inc", incVal);

        twitterPostTable.update(cond, uObj);

    }

    // Builds a comma separated list of quoted JS string literals
    private String buildJSString(Set<String> strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            // Backslashes are escaped before quotes so the backslashes added for quotes are not
            // doubled; an entry a"b becomes "a\"b". A null entry becomes the quoted text null.
            sb.append("\"").append(String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"").append(",");
        }
        // Every entry adds at least three characters (two quotes and a comma), so this check only
        // skips the empty builder, which yields an empty JavaScript array.
        if (sb.length() > 2) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public List<Map<String, Object>> getMatchingPosts(long uid) {
        // Returns the posts listed in the dups of the first document with this uid. If there is
        // none, or it has no dups, the list is empty.
        List<Map<String, Object>> uidList = getByUID(uid);

        // dups holds the uids pushed by the duplicate checks, so the lookup lists the posts
        // recorded against this one.
        if (uidList.size() > 0 && uidList.get(0).get("dups") != null) {
            Map<String, Object> map = uidList.get(0);
            return getMatchingPosts("uid", (List<Object>) map.get("dups"));
        }

        return new ArrayList<Map<String, Object>>();
    }

    /**
     * Matches any value of keyName in the list, sorted by rdt newest first, keeping the first
     * document seen for each uid.
     */
    public List<Map<String, Object>> getMatchingPosts(String keyName, List<Object> values) {
        long stTime = System.currentTimeMillis();
        BasicDBObject query = new BasicDBObject();

        Set<Long> uids = new HashSet<Long>();

        Map<String, Object> matchingPostsValue = new HashMap<String, Object>();
        matchingPostsValue.put("$in", values);
        query.put(keyName, matchingPostsValue);

        System.out.println("getMatchingPosts query = " + query);

        DBCursor dbCursor = twitterPostTable.find(query).sort(new BasicDBObject("rdt", -1));

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));

            if (!uids.contains(next.get("uid"))) {
                retList.add(next);
                uids.add((Long) next.get("uid"));
            }
        }

        System.out.println("Time taken for the getMatchingPosts is -------------> " + (System.currentTimeMillis() - stTime) + "mSec");
        return retList;
    }

    public Map<String, Map<String, Object>> getPostsMapByExactKeyword(int since, String key, String categoryName, int limit, String sortParam, String dateKey, int sinceLimit) {
        long stTime = System.currentTimeMillis();
        BasicDBObject query = new BasicDBObject();
        // A blank category drops the key filter, leaving only the date window.
        if (!StringUtils.isBlank(categoryName)) {
            query.put(key, categoryName);
        }
        Set<Long> uids = new HashSet<Long>();

        Map<String, Date> dtMap = new HashMap<String, Date>();

        // The window is dateKey at or after getHoursSince(since) and, unless sinceLimit is -1,
        // before getHoursSince(sinceLimit).
        dtMap.put("$gte", DateTimeUtil.getHoursSince(since));
        if (sinceLimit != -1) {
            dtMap.put("$lt", DateTimeUtil.getHoursSince(sinceLimit));
        }
        query.put(dateKey, dtMap);

        Set<String> titlesArray = new HashSet<String>();

        Set<Long> ignoreSet = new HashSet<Long>();
        System.out.println("getPostsByExactKeyword query = " + query + " sort param --> " + sortParam);

        DBCursor dbCursor = null;

        // A limit of -1 means no cap; a null sortParam falls back to rdt, always descending, and
        // the cap applies before the uid and title checks.
        if (limit != -1) {
            dbCursor = twitterPostTable.find(query).sort(new BasicDBObject(sortParam == null ? "rdt" : sortParam, -1)).limit(limit);
        } else {
            dbCursor = twitterPostTable.find(query).sort(new BasicDBObject(sortParam == null ? "rdt" : sortParam, -1));
        }

        Map<String, Map<String, Object>> retMap = new HashMap<String, Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));

            if (!uids.contains(next.get("uid"))) {

                Long uid = (Long) next.get("uid");
                uids.add(uid);

                String title = (String) next.get("t");

                Set<String> keywords = newsWorker.getKeywords(title, (String) next.get("src"));

                boolean ignorePost = false;
                // Title matching applies only to titles with more than two keywords and is exact
                // and case-sensitive. For two posts with the same such title, the first in sort
                // order is kept and the second's uid goes to ignoreSet; short titles always pass
                // even when repeated.
                if (keywords.size() > 2) {
                    if (titlesArray.contains(title)) {
                        ignorePost = true;
                        ignoreSet.add(uid);
                    } else {
                        titlesArray.add(title);
                    }
                }

                if (!ignorePost) {
                    // Keyed by the document _id as text, so iteration order of the map does not
                    // follow the sort.
                    retMap.put(next.get("_id").toString(), next);
                }
            }
        }
        System.out.println(String.format("Time taken for the getPostsByExactKeyword [%s] is -------------> %s mSec, size -> %s  , ignoreCount ->%s", query.toString(), (System.currentTimeMillis() - stTime), retMap.size(), ignoreSet.size()));
        System.out.println("ignoreSet = " + StringUtils.join(ignoreSet, ","));

        return retMap;
    }

    /**
     * Same window, cap and filtering rules as the map variant, but returns the kept posts as a
     * list in sort order.
     */
    public List<Map<String, Object>> getPostsByExactKeyword(int since, String key, String categoryName, int limit, String sortParam, String dateKey, int sinceLimit) {
        long stTime = System.currentTimeMillis();
        BasicDBObject query = new BasicDBObject();
        if (!StringUtils.isBlank(categoryName)) {
            query.put(key, categoryName);
        }
        Set<Long> uids = new HashSet<Long>();

        Map<String, Date> dtMap = new HashMap<String, Date>();

        dtMap.put("$gte", DateTimeUtil.getHoursSince(since));
        if (sinceLimit != -1) {
            dtMap.put("$lt", DateTimeUtil.getHoursSince(sinceLimit));
        }
        query.put(dateKey, dtMap);

        Set<String> titlesArray = new HashSet<String>();

        Set<Long> ignoreSet = new HashSet<Long>();
        System.out.println("getPostsByExactKeyword query = " + query + " sort param --> " + sortParam);

        DBCursor dbCursor = null;

        if (limit != -1) {
            dbCursor = twitterPostTable.find(query).sort(new BasicDBObject(sortParam == null ? "rdt" : sortParam, -1)).limit(limit);
        } else {
            dbCursor = twitterPostTable.find(query).sort(new BasicDBObject(sortParam == null ? "rdt" : sortParam, -1));
        }

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));

            if (!uids.contains(next.get("uid"))) {

                Long uid = (Long) next.get("uid");
                uids.add(uid);

                String title = (String) next.get("t");

                Set<String> keywords = newsWorker.getKeywords(title, (String) next.get("src"));

                boolean ignorePost = false;
                if (keywords.size() > 2) {
                    if (titlesArray.contains(title)) {
                        ignorePost = true;
                        ignoreSet.add(uid);
                    } else {
                        titlesArray.add(title);
                    }
                }

                if (!ignorePost) {
                    retList.add(next);
                }
            }
        }
        System.out.println(String.format("Time taken for the getPostsByExactKeyword [%s] is -------------> %s mSec, size -> %s  , ignoreCount ->%s", query.toString(), (System.currentTimeMillis() - stTime), retList.size(), ignoreSet.size()));
        System.out.println("ignoreSet = " + StringUtils.join(ignoreSet, ","));

        return retList;
    }

    public List<Map<String, Object>> getPostsByKeyword(String key, String categoryName, int limit) {
        long stTime = System.currentTimeMillis();
        BasicDBObject query = new BasicDBObject();

        Set<Long> uids = new HashSet<Long>();

        // Pattern.quote makes regex characters literal, so the field only needs to contain the
        // text, in any case; categoryName c++ matches C++ news, and a null name searches for the
        // text null.
        query.put(key, Pattern.compile(".*" + Pattern.quote(String.valueOf(categoryName)) + ".*", Pattern.CASE_INSENSITIVE));
        query.put("rt", false);

        System.out.println("getPostsSince query = " + query);

        // Sorted by rdt newest first and capped by limit before the uid check, so fewer than limit
        // posts can come back.
        DBCursor dbCursor = twitterPostTable.find(query).sort(new BasicDBObject("rdt", -1)).limit(limit);

        List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
        while (dbCursor.hasNext()) {
            BasicDBObject next = (BasicDBObject) dbCursor.next();
            next.put("uidStr", String.valueOf(((Long) next.get("uid"))));
            next.put("dts", DateTimeUtil.getPeriodicDiffStr(((Date) next.get("dt")).getTime()));

            if (!uids.contains(next.get("uid"))) {
                retList.add(next);
                Long uid = (Long) next.get("uid");
                uids.add(uid);
            }
        }

        System.out.println("Time taken for the getPostsByKeyword is -------------> " + (System.currentTimeMillis() - stTime) + "mSec");
        return retList;

    }

    public void getPostsSinceHours(int since) {
        BasicDBObject query = new BasicDBObject();

        Map<String, Date> dtMap = new HashMap<String, Date>();

        dtMap.put("$gte", DateTimeUtil.getDateByHours(since));

        query.put("rdt", dtMap);

        System.out.println("query = " + query);

        twitterPostTable.find(query);

    }

    public void updateCategory(String categoryName, String source) {
        // $set changes only cat and leaves the other fields of each post as they are.
        BasicDBObject updateQuery = new BasicDBObject().append("$set", new BasicDBObject().append("cat", categoryName));

        // With multi true, every post with this src is updated. Upsert is off.
        twitterPostTable.update(new BasicDBObject().append("src", source), updateQuery, false, true);

    }

    public void updateAllposts(String key, String value) {
        // key may name any field, including tc; setting tc to a value other than F takes those
        // posts out of the match for later calls.
        BasicDBObject updateQuery = new BasicDBObject().append("$set", new BasicDBObject().append(key, value));

        // With multi true, every document with tc F is changed. Upsert is off.
        twitterPostTable.update(new BasicDBObject().append("tc", "F"), updateQuery, false, true);

    }

}
