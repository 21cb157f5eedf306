/*
 * Prints the analyzer's default stop words, then stores them as one learning record through a DAO
 * bean taken from the application context. Entries come out of the set as char arrays, so each is
 * turned into a String for the stored set and appended to a bracketed list that is printed at the
 * end.
 */
package my.search.lucene;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import my.s2s.dao.ArtificialIntelligenceDAO;
import my.s2s.spring.ApplicationContext;

import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;

public class CustomStopAnalyzerTest {

	public static void main(String[] args) throws Exception {
		
		ArtificialIntelligenceDAO artificialIntelligenceDAO = (ArtificialIntelligenceDAO) ApplicationContext.getInstance()
		.getBean("artificialIntelligenceDAO");
		
		CustomStopAnalyzer stopAnalyzer = new CustomStopAnalyzer(Version.LUCENE_43);
		
		CharArraySet stopwordSet=stopAnalyzer.getStopwordSet();
		
		System.out.println("stopwordSet = "+stopwordSet);
		
		// uid, type and src tag the stored record as the custom stop-word list.
		Map<String,Object> record=new HashMap<String,Object>();
		record.put("uid", "custom_stopwords");
		record.put("type", "stopwords");
		record.put("src", "custom");
		
		Set<String> wordsSet= new HashSet<String>();
		
		StringBuilder sb =new StringBuilder();
		sb.append("[");
		    for (Object item : stopwordSet)
		    {
		      // sb already holds "[" (length 1), so a separator is added only before the second
		      // and later entries.
		      if (sb.length() > 1) sb.append(", ");
		      // Only char[] entries reach wordsSet; any other kind of item is appended to the
		      // printed list alone.
		      if(item instanceof char[]){
		    	  sb.append((char[])item);
		    	  System.out.println("item = "+String.valueOf((char[])item));
		    	  wordsSet.add(String.valueOf((char[])item));
		    	  
		      }else
		      sb.append(item);
		    }
		record.put("exactMatch", wordsSet);
		
		artificialIntelligenceDAO.insertLearnRecord(record);
		
		Map<String,Object> updateSet=new HashMap<String,Object>();
		BasicDBList dbList=new BasicDBList();
		
		
		dbList.add("isn't1");
		dbList.add("isn't1=2");
		BasicDBObject dbObj= new BasicDBObject("$each",dbList);
		updateSet.put("exactMatch", dbObj);
		
		System.out.println("sb = "+sb);
		

		
	}

}
