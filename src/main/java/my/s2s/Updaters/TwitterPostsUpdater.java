/*
 * Command-line entry point that looks up the twitterDAO bean and calls updateAllposts once with
 * the arguments "stw" and "T".
 */
package my.s2s.Updaters;

import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;

public class TwitterPostsUpdater {

	public static void main(String[] args) {

		MemoryUtil.printCurrentMemoryLeftOut();

		TwitterDAO twitterDAO = (TwitterDAO) ApplicationContext.getInstance()
				.getBean("twitterDAO");

		twitterDAO.updateAllposts("stw", "T");

	}
}
