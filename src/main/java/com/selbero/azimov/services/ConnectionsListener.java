/*
 * Reacts to a loaded friends list by turning each friend into a connection id of the form "li:::"
 * plus the friend's original id. It stores those ids as a JSON array under "connections" in the
 * updates object passed to the constructor, then submits that object as a profile update. Load
 * failures and the submit result are ignored.
 */
package com.selbero.azimov.services;

import com.selbero.azimov.interfaces.OnFinishListener;
import com.selbero.azimov.interfaces.OnFriendsResultListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConnectionsListener implements OnFriendsResultListener
{
	final JSONObject updates;

	ConnectionsListener(JSONObject updates)
	{
		this.updates = updates;
	}

	@Override
	public void onFriendsResultFail(String error)
	{
	}

	@Override
	public void onFriendsResultLoad(List<ShareMySchedule.Friend> friends)
	{
		JSONArray connections = new JSONArray();
		ShareMySchedule.Friend friend;
		// The update clause runs after each next(), so every friend is appended in list order; an
		// empty list still submits an empty array.
		for (Iterator<ShareMySchedule.Friend> iterator = friends.iterator(); iterator.hasNext(); connections.put((new StringBuilder("li:::")).append(friend.getOriginalId()).toString()))
			friend = iterator.next();

		try
		{
			// This writes into the caller's updates object itself, replacing any earlier
			// "connections" value.
			updates.put("connections", connections);
			AttendeeApi.getInstance().submitProfileUpdate(false, new OnFinishListener() {

				@Override
				public void onFinish(Boolean success)
				{
					// the update result is not used
				}
			}, null, updates);
			return;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
