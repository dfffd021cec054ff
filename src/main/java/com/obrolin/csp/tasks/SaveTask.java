/*
 * Saves a titled code snippet with description and tags to the box service and records a stats
 * event. On success it shows an info notification with a snippet page URL built from the returned
 * id. HTTP failures are logged with status and body. Those, and IO or connection failures, are
 * printed, and no notification is shown.
 */
package com.obrolin.csp.tasks;

import com.obrolin.csp.core.ObrolinMain;
import com.obrolin.csp.utils.ObrolinAnonymousStats;
import com.obrolin.csp.utils.ObrolinUtils;
import com.obrolin.service.client.BoxClient;
import com.obrolin.service.client.ObrolinConnectionException;
import com.obrolin.service.client.ObrolinHttpException;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsNotifier;
import com.intellij.util.ui.UIUtil;

import java.io.IOException;
import java.util.List;

public class SaveTask implements Runnable {

	private final static BoxClient bc = ObrolinMain.getBoxClient();
	private final Project project;
	private final String title;
	private final String code;
	private final String description;
	private final List<String> tags;

	public SaveTask(Project project, String title, String code, String description, List<String> tags) {
		this.project = project;
		this.title = title;
		this.code = code;
		this.description = description;
		this.tags = tags;
	}

	@Override
	public void run() {
		try {
            // Recorded before the save, so the stat counts attempts, including failed ones.
            ObrolinAnonymousStats.saveToBox(title);

			String id = bc.saveToBox(title, code, description, tags);
			// The id returned by the service forms the path segment before /full.
			String url = "https://www.obrolin.com/codebox/#/" + id + "/full";
			messageSavedToBox(url);
		} catch (ObrolinHttpException e) {
            ObrolinUtils.LOG.error("ObrolinHttpException with status " + e.status + ":" + e.content);
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ObrolinConnectionException e) {
			e.printStackTrace();
		}

	}

	private void messageSavedToBox(final String url) {
		// Blocks the caller until the notification has been posted from a write action on the
		// event dispatch thread.
		UIUtil.invokeAndWaitIfNeeded(new Runnable() {
			@Override
			public void run() {
				ApplicationManager.getApplication().runWriteAction(new Runnable() { // runs in
																					// event
																					// dispatch
																					// thread
					@Override
					public void run() {
						VcsNotifier.getInstance(project).notifyInfo("Saved to box", "Snipped URL " + url);
					}
				});

			}
		});
	}
}
