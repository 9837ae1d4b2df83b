package mellatix.tango.applets.quizmaker;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stores all information for one quiz, survey, etc.
 */
//----------------------------------------------------------------------
public class Quiz extends Hashtable
{
	/**
	 * Constructor
	 */
	//----------------------------------------------------------------------
	public Quiz()
	{}

	/**
	 * Constructor
	 *
	 * @param   _name   The name of the Quiz
	 */
	//----------------------------------------------------------------------
	public Quiz(String _name)
	{
		// Hashtable rejects null values, so a null name throws NullPointerException.
		put("name", _name);
	}

	/**
	 * Constructor
	 *
	 * @param   _number The ID number of the Quiz
	 * @param   _name   The name of the Quiz
	 */
	//----------------------------------------------------------------------
	public Quiz(String _number, String _name)
	{
		put("number", _number);
		put("name", _name);
	}

	/**
	 * Adds the given <code>question</code> to the Quiz, updates the
	 * total time.
	 *
	 * @param   question    The question to add to the Quiz
	 */
	//----------------------------------------------------------------------
	public void addQuestion(AbstractQuestion question)
	{
		// The questions Vector is created on the first add; getNumberOfQuestions and
		// computeTotalTime need it present.
		if (get("questions") == null)
		{
			put("questions", new Vector());
		}
		((Vector)get("questions")).addElement(question);
		addTime(question.getMinutes(), question.getSeconds());
	}

	/**
	 * adds the time to the current time and sets the minutes/seconds.
	 *
	 * @param   min     The minutes to add to the quiz time.
	 * @param   sec     The seconds to add to the quiz time.
	 */
	//----------------------------------------------------------------------
	protected void addTime(int min, int sec)
	{
		// Missing totals count as 0:00.
		int seconds = (get("seconds") != null) ? ((Integer)get("seconds")).intValue() : 0;
		int minutes = (get("minutes") != null) ? ((Integer)get("minutes")).intValue() : 0;
		seconds += sec;
		// Carries whole minutes out of seconds: 1:50 plus 0:25 gives 75 seconds, stored as 2:15.
		if (seconds >= 60)
		{
			minutes += seconds / 60;
			seconds = seconds % 60;
		}
		minutes += min;
		put("minutes", new Integer(minutes));
		put("seconds", new Integer(seconds));
	}

	/**
	 * Used when we load a quiz to compute the time of the
	 * quiz from its questions.
	 */
	//----------------------------------------------------------------------
	public void computeTotalTime()
	{
		// Adds on top of any stored total, so call it once on a quiz whose time keys are unset;
		// the questions key must be present.
		Vector questions = (Vector)get("questions");
		for (int i = 0; i < questions.size(); i++)
		{
			addTime(((AbstractQuestion)questions.elementAt(i)).getMinutes(),
				((AbstractQuestion)questions.elementAt(i)).getSeconds());
		}
	}

	/**
	 * @return  The total number of questions in the quiz.
	 */
	//----------------------------------------------------------------------
	public int getNumberOfQuestions()
	{
		return ((Vector)get("questions")).size();
	}

	/**
	 * @param   number  The position of the question to get
	 *
     * @return  The question corresponding to the position.
	 */
	//----------------------------------------------------------------------
	public AbstractQuestion getQuestionNumber(int number)
	{
		// Positions are 1-based: 1 returns the first question, 0 or less returns null, and a
		// position past the end makes elementAt throw.
		if (number-1 >= 0)
		{
			return (AbstractQuestion)((Vector)get("questions")).elementAt(number-1);
		}
		return null;
	}

	/**
	 * Removes the given <code>question</code>.
	 *
     * @param   question    The question to remove
	 */
	//----------------------------------------------------------------------
	public void removeQuestion(AbstractQuestion question)
	{
		if (get("questions") != null)
		{
			((Vector)get("questions")).removeElement(question);
			subtractTime(question.getMinutes(), question.getSeconds());
		}
	}

	/**
	 * subtracts the time from the current time and sets the minutes/seconds.
	 *
	 * @param   min     The minutes to subtract from the quiz time.
	 * @param   sec     The seconds to subtract from the quiz time.
	 */
	//----------------------------------------------------------------------
	protected void subtractTime(int min, int sec)
	{
		// Needs minutes and seconds already stored, as addQuestion or computeTotalTime leaves
		// them.
		int seconds = ((Integer)get("seconds")).intValue();
		int minutes = ((Integer)get("minutes")).intValue();
		minutes -= min;
		// Borrows one minute when seconds would go negative: 2:10 minus 0:30 gives 1:40.
		if (seconds-sec < 0)
		{
			minutes--;
			seconds += 60;
		}
		seconds -= sec;
		put("minutes", new Integer(minutes));
		put("seconds", new Integer(seconds));
	}
}
