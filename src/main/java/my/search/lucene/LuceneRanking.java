/*
 * Groups posts by text similarity using a throwaway in-memory Lucene index. searchDocs indexes
 * every post's "tw" text, with '#' removed, under its id and keeps the posts in an id-keyed map in
 * input order. The writer is closed before the reader opens, so every document is searchable. Each
 * post not yet scored then queries with its own keywords for up to 20 hits, and unclaimed posts
 * scoring above 0.1 join its "childs" list. The post maps are changed in place and returned.
 */
package my.search.lucene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.s2s.workers.NewsWorker;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

public class LuceneRanking {

	public static void main(String[] args) throws IOException, ParseException {
		
		
	}
	
	/**
	 * Each post needs a String "tw" and a non-null "_id"; a null "tw" throws NullPointerException
	 * at replaceAll, and a repeated id keeps only the last post in the map while both documents
	 * stay indexed.
	 */
	public static Map<String,Map<String,Object>> searchDocs(List<Map<String, Object>> allPosts) throws IOException, ParseException {
		
		StandardAnalyzer  analyzer = new  StandardAnalyzer(Version.LUCENE_43); 	
	    // 1. create the index
	    Directory index = new RAMDirectory();
	    
	    IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_43, analyzer); 
	    IndexWriter w = new IndexWriter(index, config);
	    
	    Map<String,Map<String,Object>> allPostsMap=new LinkedHashMap<String,Map<String,Object>>();
	    
	    for(Map<String,Object> post :allPosts){
	    	
	        String tw=(String) post.get("tw");
	        addDoc(w, tw.replaceAll("#", ""), post.get("_id").toString());
	        // Insertion order decides which posts search first and therefore claim children first.
	        allPostsMap.put(post.get("_id").toString(), post);
	        
	    	
	    }
	    w.close();

	    // 2. search
	    int hitsPerPage = 20;
	    IndexReader reader = DirectoryReader.open(index);
	    IndexSearcher searcher = new IndexSearcher(reader);
	    
	    for(Map<String,Object> post :allPostsMap.values()){
		    // A post that already has an lScore was claimed as a child earlier, so it is not
		    // searched as a parent.
		    if(StringUtils.isBlank((String)post.get("lScore"))){
		    
			    TopScoreDocCollector collector = TopScoreDocCollector.create(hitsPerPage, true);
				// A missing "src" is passed as an empty string.
				Set<String> querySet= NewsWorker.getRawKeywords((String)post.get("tw"),post.get("src") !=null?(String)post.get("src"):"");
				StringBuilder sb=new StringBuilder();
				for(String s: querySet){
					sb.append(s).append(" ");
				}
				post.put("lQuery", sb.toString());
				// Keywords are joined with spaces, so the parser treats them as separate clauses;
				// a keyword containing query syntax can make parse throw ParseException, ending
				// the whole call.
				Query q = new QueryParser(Version.LUCENE_43, "title", analyzer).parse(sb.toString());
			    searcher.search(q, collector);
			    ScoreDoc[] hits = collector.topDocs().scoreDocs;
			    
			    // 3. display results
			    System.out.println("Found " + hits.length + " hits.");
			    
			   // A childs list already present on the post is extended rather than replaced.
			   List<Map<String, Object>> childs=(List<Map<String, Object>>)post.get("childs");
			   if(childs==null){
				   childs=new ArrayList<Map<String,Object>>();
			   }
			   
			    for(int i=0;i<hits.length;++i) {
			      int docId = hits[i].doc;
			      Document d = searcher.doc(docId);
			      System.out.println((i + 1) + ". " + d.get("id") + "\t" + d.get("title") +" \t" + hits[i].score);
			      
			      // The post's own document and hits scoring 0.1 or less are skipped. Ids are
			      // compared ignoring case. A post already under a parent, or searched as a parent
			      // itself, stays where it is.
			      Map<String,Object> cPost=allPostsMap.get(d.get("id"));
			      if(hits[i].score>0.1 && !StringUtils.equalsIgnoreCase(post.get("_id").toString(), d.get("id"))
			    		  && StringUtils.isBlank((String)cPost.get("lScore")) && cPost.get("childs")==null){
			    	  // A hit scoring 0.35 stores "0.35" here, which also keeps that post from
			    	  // being searched later at the lScore check.
			    	  cPost.put("lScore", String.valueOf(hits[i].score));
			    	  cPost.put("lQuery", "");
			    	  childs.add(cPost);
			      }
			      
			    }
			    // The list is stored even when empty, so the post now has non-null childs and can
			    // no longer be claimed by a later post.
			    post.put("childs", childs);
		    }
	    }
	    // reader can only be closed when there
	    // is no need to access the documents any more.
	    reader.close();
		return allPostsMap;
	}

	/**
	 * The isbn argument receives the post id; the title is tokenized for search and stored so hits
	 * can print it.
	 */
	private static void addDoc(IndexWriter w, String title, String isbn) throws IOException {
	  Document doc = new Document();
	  doc.add(new TextField("title", title, Field.Store.YES));
	  
	  // use a string field for the id because we don't want it tokenized
	  doc.add(new StringField("id", isbn, Field.Store.YES));
	  w.addDocument(doc);
	}
}
