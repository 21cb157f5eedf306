/*
 * Command-line entry point that copies each user mapping's category onto posts. It looks up the
 * twitterDAO and mappingMaster beans, calls getAllMappingsList, then walks getUserMappings and
 * calls updateCategory once for each entry.
 */
package my.s2s.Updaters;

import java.util.Map;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;

public class TwitterPostsCategoryUpdater {

	public static void main(String[] args) {

		MemoryUtil.printCurrentMemoryLeftOut();

		TwitterDAO twitterDAO = (TwitterDAO) ApplicationContext.getInstance()
				.getBean("twitterDAO");
		MappingMaster mappingMaster = (MappingMaster) ApplicationContext
				.getInstance().getBean("mappingMaster");

		mappingMaster.getAllMappingsList();

		Map<String, MappingBean> uidMapping = mappingMaster.getUserMappings();
		for (Map.Entry<String, MappingBean> entry : uidMapping.entrySet()) {
			System.out.println(String.format("User Mappings for cat %s, key-->%s",
					entry.getValue().getCategory(), entry.getKey()));

			// The category goes first and the map key second; an empty mapping map makes no
			// updates.
			twitterDAO.updateCategory(entry.getValue().getCategory(),
					entry.getKey());
		}

	}
}
