package com.talbedor.sdk.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a user.
 */
public final class J8User
{
	//region Class data
	
	/** Male user gender. */
	public static final String J8UserGenderMale = "male";
	
	/** Female user gender. */
	public static final String J8UserGenderFemale = "female";
	
	/** Other user gender. */
	public static final String J8UserGenderOther = "other";
	
	//endregion
	
	//region SDK instance data
	
	/**  Unique registered user Id. */
	private String userId;
	
	/** ChopChat Id used for communication. */
	private String chopChatId;
	
	/** User birthday. */
	private Date birthday;
	
	/** User gender, one of the J8UserGender constants. */
	private String gender;
	
	/** User token. */
	private String token;
	
	//endregion
	
	//region J8User life cycle
	
	/**
	 * Constructs user info object using unique user Id.
	 *
	 * @param userId Unique user Id.
	 */
	public J8User(String userId)
	{
		// A null or empty Id is only logged, so the object can exist with a null userId.
		setUserId(userId);
	}
	
	//endregion
	
	//region J8User JSON convert
	
	/**
	 * Creates user info object from JSON string.
	 *
	 * @param jsonString JSON string with user info.
	 * @return J8User object.
	 * @throws JSONException if the string is not valid JSON or has no user Id.
	 */
	public static J8User fromJson(String jsonString) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(jsonString);
		String userId = jsonObject.getString("userId");
		J8User user = new J8User(userId);
		if (jsonObject.has("chopChatId"))
		{
			user.setChopChatId(jsonObject.getString("chopChatId"));
		}
		if (jsonObject.has("birthday"))
		{
			try
			{
				String birthdayItem = jsonObject.getString("birthday");
				// The same "yyyyMMdd" pattern as toJson keeps the round trip stable, e.g.
				// "19900215" parses to 15 Feb 1990 at midnight in the default time zone.
				SimpleDateFormat iso8601DateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
				user.setBirthday(iso8601DateFormatter.parse(birthdayItem));
			}
			catch (ParseException e)
			{
				// An unparsable birthday is skipped.
			}
		}
		if (jsonObject.has("gender"))
		{
			// Values other than the three gender constants are ignored by setGender, so the field
			// stays null.
			user.setGender(jsonObject.getString("gender"));
		}
		if (jsonObject.has("token"))
		{
			user.setToken(jsonObject.getString("token"));
		}
		return user;
	}
	
	//endregion
	
	//region Getters
	
	/**
	 * Returns unique user Id.
	 */
	public final String getUserId()
	{
		return userId;
	}
	
	public final void setUserId(String userId)
	{
		// Invalid input leaves the previous value in place; every setter below follows this rule
		// and only logs a warning.
		if (userId != null && userId.length() > 0)
		{
			this.userId = userId;
			J8Logger.logMessage(String.format("Set user Id: %s", userId), 4);
			return;
		}
		J8Logger.logMessage("Specified user Id is not correct.", 2);
	}
	
	public final String getChopChatId()
	{
		return chopChatId;
	}
	
	public final void setChopChatId(String chopChatId)
	{
		if (chopChatId != null && chopChatId.length() > 0)
		{
			this.chopChatId = chopChatId;
			J8Logger.logMessage(String.format("Set ChopChat Id: %s", chopChatId), 4);
			return;
		}
		J8Logger.logMessage("Specified ChopChat Id is not correct.", 2);
	}
	
	public final Date getBirthday()
	{
		return this.birthday;
	}
	
	public final void setBirthday(Date birthday)
	{
		if (birthday != null)
		{
			this.birthday = birthday;
			J8Logger.logMessage(String.format("Set user birthday: %s", birthday), 4);
			return;
		}
		J8Logger.logMessage("Specified user birthday is not correct.", 2);
	}
	
	public final String getGender()
	{
		return this.gender;
	}
	
	public final void setGender(String gender)
	{
		if (gender != null
				&& (gender.equals(J8UserGenderFemale)
				|| gender.equals(J8UserGenderMale)
				|| gender.equals(J8UserGenderOther)))
		{
			this.gender = gender;
			J8Logger.logMessage(String.format("Set user gender: %s", gender), 4);
			return;
		}
		J8Logger.logMessage("Specified user gender is not correct.", 2);
	}
	
	public final String getToken()
	{
		return token;
	}
	
	public final void setToken(String token)
	{
		if (token == null)
		{
			J8Logger.logMessage("Specified user token is not correct.", 2);
			return;
		}
		this.token = token;
		// The token value itself is kept out of the log.
		J8Logger.logMessage("Set user token.", 4);
	}
	
	//endregion
	
	//region JSON interface
	
	private final String _UserId = "userId";
	private final String _ChopChatId = "chopChatId";
	private final String _Birthday = "birthday";
	private final String _Gender = "gender";
	private final String _Token = "token";
	
	/**
	 * Convert user info object to JSON string.
	 *
	 * @return JSON string.
	 */
	public final String toJson()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// If userId is null, org.json drops the key, and fromJson then rejects the string
			// because userId is required.
			jsonObject.put(_UserId, userId);
			if (chopChatId != null
					&& !chopChatId.isEmpty())
			{
				jsonObject.put(_ChopChatId, chopChatId);
			}
			if (birthday != null)
				jsonObject.put(_Birthday, new SimpleDateFormat("yyyyMMdd", Locale.US).format(birthday));
			if (gender != null
					&& !gender.isEmpty())
			{
				jsonObject.put(_Gender, gender);
			}
			
			// An empty token is stored and written, unlike empty Ids and gender, which are
			// skipped.
			if (token != null)
				jsonObject.put(_Token, token);
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	//endregion
	
	//region Object methods
	
	@Override
	public final boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		// Matching exact classes instead of using instanceof keeps equals symmetric.
		if (object == null || getClass() != object.getClass())
		{
			return false;
		}
		J8User other = (J8User) object;
		// Users without user Id or token are never equal to another instance.
		if (userId == null || token == null)
		{
			return false;
		}
		if (!userId.equals(other.userId))
		{
			return false;
		}
		return token.equals(other.token);
	}
	
	/**
	 * Equal users share userId, so hashing on userId alone stays consistent with equals.
	 */
	@Override
	public final int hashCode()
	{
		return userId != null ? userId.hashCode() : 0;
	}
	
	//endregion
}
