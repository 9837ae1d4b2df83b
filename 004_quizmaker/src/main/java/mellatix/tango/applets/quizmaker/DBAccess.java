package mellatix.tango.applets.quizmaker;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * It connects Database for Quiz Maker
 */

class DBAccess {
	/**
	 * A single connection serves every method. open() sets it and close() releases it, and every
	 * query method assumes open() succeeded.
	 */
	private Connection conn;
	/**
	 * This flag is private and never reassigned in this class, so printLine prints nothing. Output
	 * from e.printStackTrace still goes to stderr.
	 */
	private boolean debugApplet = false;
	private String dbDriver;
	private String dbURL;
	private String userID;
	private String passWord;


	/**
	 * These codes are stored in questionTable.questionType, read back by getQuestion's switch and
	 * passed to QuestionFactory.create. Changing a value breaks rows already stored.
	 */
	public static final int TRUE_FALSE = 0;
	public static final int MULTIPLE_CHOICE = 1;
	public static final int FILL_IN = 2;
	public static final int CATEGORY = 3;
	public static final int MATCHING = 4;
	public static final int SINGLE_CHOICE = 5;
	
	/**
	 * The answerTypeNumber for a true/false question whose true label is a YES spelling; see
	 * setValues(TrueFalse).
	 */
	public static final int YesNo = 1;
	public static final int True = 1;
	
	/**
	 * Matched with equals, so only these exact spellings count; yEs, for example, does not.
	 */
	public static final String TRUE1 = "TRUE";
	public static final String TRUE2 = "True";
	public static final String TRUE3 = "true";
	public static final String YES1 = "YES";
	public static final String YES2 = "Yes";
	public static final String YES3 = "yes";


	/**
	 * Creates a DBAccess with the default connection settings
	 */
	protected DBAccess() {
		this.dbDriver = "oracle.jdbc.driver.OracleDriver";
		this.dbURL = "jdbc:oracle:thin:@dbhost.example:1521:europe";
		this.userID = "DB_USER";
		this.passWord = "DB_PASSWORD";
	}
	/**
	 * Creates a DBAccess with the given connection settings.
	 */
	protected DBAccess(
	String dbDriver,
	String dbURL,
	String userID,
	String passWord) {
		this.dbDriver = dbDriver;
		this.dbURL = dbURL;
		this.userID = userID;
		this.passWord = passWord;
	}


	/**
	 * sends query to add a author
	 *
	 *@param  authorName  query author
	 *@return      success or not
	 */
	public boolean addAuthor(String authorName) {
		String query = null;
		boolean done = true;
		int authorID = 0;

		/*check if the author already exists*/
		authorID = getAuthorID(authorName);
		
		// Only an empty lookup returns -1. A lookup that threw returns 0, which this check treats
		// as an existing author.
		if(authorID != -1)
			return false;
		
		/*check for the number of authors to give a id number*/
		query = "select authorID from authorTable";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// Starts at 0, so an empty table yields 1, never the 0 that a failed lookup returns.
			authorID = 0;

			// New IDs are the maximum over all rows plus one, so gaps are not reused: IDs 1, 2, 5
			// give 6. The scan and the insert are separate statements, so IDs stay unique only
			// while one caller adds at a time.
			while (rs.next()) {
			  int tmpID = Integer.parseInt(rs.getString(1));
				if(tmpID > authorID)
					authorID = tmpID;	//authorID = max ID number of author
			}
			authorID++;				//new authorID = max ID number of author + 1
			
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}

		printLine("add author");
		authorName = updateQuery(authorName);	//escape single quotes for the query

		query = new StringBuffer("insert into authorTable values ").
					append("('").append(authorID).append("', ").
					append("'").append(authorName).append("'" ).append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * sends a query to add a course
	 *
	 *@param  courseName  query course
	 *@param  authorName  query author
	 *@return      success or not
	 */
	public boolean addCourse(String authorName, String courseName) {
		String query = null;
		boolean done = true;
		int courseID = -1;
		
		/*check if the course already exists*/
		courseID = getCourseID(courseName);
		// Course names are looked up without an author, so a name already taken by any author
		// makes this return false.
		if(courseID != -1)
			return false;	
			
		/*check if the author already exists*/
		int authorID = getAuthorID(authorName);
		if(authorID == -1)
			return false;		

		/*check for the number of courses to give a id number*/			
		query = "select courseID from courseTable";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// Starts at 0, so an empty table yields 1; see addAuthor for the max+1 rule.
			courseID = 0;
			while (rs.next()) {
			  int tmpID = Integer.parseInt(rs.getString(1));
				if(tmpID > courseID)
					courseID = tmpID;		//courseID = max ID number of course
			}
			courseID++;		//new courseID = max ID number of course + 1
			
			
			/*query for adding a course to the course table*/
			courseName = updateQuery(courseName);
			query = new StringBuffer("insert into courseTable values ").
						append("('").append(courseID).append("', ").
						append("'").append(courseName).append("'" ).append(")").toString();
			
			rs.close();
			sqlstmt.close();
			sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		/*query for adding a pair of author - course to "authorcourse" table*/
		printLine("add course");
		query = new StringBuffer("insert into authorCourse values ").
						append("('").append(authorID).append("', ").
						append("'").append(courseID).append("'" ).append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		// done reflects only the authorCourse insert. A failure in the ID scan or the courseTable
		// insert above is only logged.
		return done;
	}
	
	

	/**
	 * sends query to add a lecture
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param	lectureName query lecture
	 *@return      true or false
	 */
	public boolean addLecture(String authorName, String courseName, String lectureName) {
		String query = null;
		boolean done = true;
		int lectureID = -1;
		
		/*check if the lecture already exists*/
		lectureID = getLectureID(authorName, courseName, lectureName);
		// Duplicates are checked per author, course and name, so the same lecture name may exist
		// in another course; main adds Introduction to two courses.
		if(lectureID != -1)
			return false;		
		
		/*check if there are corresponding information (author, course) in its tables*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		if(authorID == -1 || courseID == -1)
			return false;
		
		/*check for the number of lectures to give a id number*/			
		query = "select lectureID from lectureTable";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// Starts at 0, so an empty table yields 1; see addAuthor for the max+1 rule.
			lectureID = 0;
			while (rs.next()) {
			  int tmpID = Integer.parseInt(rs.getString(1));
				if(tmpID > lectureID)
					lectureID = tmpID;		//lectureID = max ID number of lecture
			}
			lectureID++;		//new lectureID = max ID number of lecture + 1
			
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
			

		/*query for adding a lecture to the lecture table*/
		lectureName = updateQuery(lectureName);
		printLine("add lecture");
		// No column list, so authorID, courseID, lectureID and lectureName must follow
		// lectureTable's column order.
		query = new StringBuffer("insert into lectureTable values ").
					append("('").append(authorID).append("', ").
					append("'").append(courseID).append("', ").
					append("'").append(lectureID).append("'," ).
					append("'").append(lectureName).append("'" ).append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}


	/**
	 * sends query to add a question
	 *
	 *@param  authorName  query author
	 *@param  q           question to add
	 *@return      true or false
	 */
	public boolean addQuestion(String authorName, AbstractQuestion q) {
		String query = null;
		boolean done = true;
		int questionID = -1;
		String question = null;
		String relatedTable = null;
		Vector tmpList = new Vector();

		/*check if there are corresponding information (author) in its tables*/
		int authorID = getAuthorID(authorName);
		// Question text is not checked for duplicates here. getQuestionID returns only the first
		// row with a given text.
		if(authorID == -1)
			return false;		

		/*check for the number of the questions to give a id number*/			
		query = "select questionID from questionTable";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// Starts at 0, so an empty table yields 1; see addAuthor for the max+1 rule.
			questionID = 0;
			while (rs.next()) {
			  int tmpID = Integer.parseInt(rs.getString(1));
				if(tmpID > questionID)
					questionID = tmpID;		//questionID = max ID number of question
			}
			questionID++;		//new questionID = max ID number of question + 1
			
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		
		printLine("add question");
		// The first matching instanceof wins, so a class extending another listed type must be
		// tested before it.
		if(q instanceof TrueFalse) {		//True or False
			done = setValues(authorID, questionID, (TrueFalse)q);
		} else if(q instanceof MultipleChoice) {		//Multiple Choice
			done = setValues(authorID, questionID, (MultipleChoice)q);
		} else if(q instanceof FillInTheBlank) {		//Fill in the Blank
			done = setValues(authorID, questionID, (FillInTheBlank)q);
		} else if(q instanceof Matching) {			//Matching
			done = setValues(authorID, questionID, (Matching)q);		
		} else if(q instanceof Category) {			//Category
			done = setValues(authorID, questionID, (Category)q);		
		} else if(q instanceof Selection) {
			done = setValues(authorID, questionID, (Selection)q);			//Select One
		} else
			done = false;
		
		return done;
	}
	
	
	/**
	 * sends query to add a question to a quiz	 
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@param  quizName    query quiz name
	 *@param  question    query question
	 *@return      true or false
	 */
	public boolean addQuestion2Quiz(String authorName, String courseName, String lectureName, String quizName, String question) {
		boolean done = true;
		String query = null;
		
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
							
		/*check and get the quiz id*/
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
		int questionID = getQuestionID(authorName, question);
		if(quizID == -1 || questionID == -1)
			return false;
			
		/*query for adding a question to a quiz*/
		printLine("add question to quiz");
		// A lookup that threw gives 0, which still goes into the insert.
		query = new StringBuffer("insert into quizQuestion values ").
				append("('").append(quizID).append("', ").
				append("'").append(questionID).append("'" ).append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}


	/**
	 * sends query to add a quiz
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@param  quizName    query quiz name
	 *@return      true or false
	 */
	public boolean addQuiz(String authorName, String courseName, String lectureName, String quizName) {
		String query = null;
		boolean done = true;
		int quizID = -1;
		
		/*check if the quiz already exists*/
		quizID = getQuizID(authorName, courseName, lectureName, quizName);
		if(quizID != -1)
			return false;		
		
		/*check if there are corresponding information (author, course, lecture) in its tables*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		if(authorID == -1 || courseID == -1 || lectureID == -1)
			return false;		
		
		/*check for the number of quizzes to give a id number*/			
		query = "select quizID from quizTable";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// Starts at 0, so an empty table yields 1; see addAuthor for the max+1 rule.
			quizID = 0;
			while (rs.next()) {
			  int tmpID = Integer.parseInt(rs.getString(1));
				if(tmpID > quizID)
					quizID = tmpID;		//quizID = max ID number of quiz
			}
			quizID++;		//new quizID = max ID number of quiz + 1
			
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		/*query for adding a quiz to the quiz table*/
		String date = DateFormat.getInstance().format( Calendar.getInstance().getTime() );

		quizName = updateQuery(quizName);
		printLine("add quiz");
		// Seven values in quizTable column order. The last one is the quoted text null, not SQL
		// NULL.
		query = new StringBuffer("insert into quizTable values ").
					append("('").append(authorID).append("', ").
					append("'").append(courseID).append("', ").
					append("'").append(lectureID).append("', ").
					append("'").append(quizID).append("', ").
					append("'").append(quizName).append("', ").
					append("'").append(date).append("', ").
					append("'").append("null").append("'" ).append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * closes the connection
	 *
	 */
	public void close() {
		//shut down connection to database
		try {
			// If open() never succeeded, conn is null, and the resulting exception is only logged.
			conn.close();
			printLine("Connection Closed");
		} catch (Exception e) {
			printLine("Error in closing dbase");
		}
	}


	/**
	 * gets an id number of query author from its table 
	 *	if the author is not found, it returns -1
	 *
	 *@param  authorName  query author
	 *@return      author id number
	 */
	int getAuthorID(String authorName)
	{
		String query = null;
		// The method returns 0, not -1, when the query throws; only an empty result sets -1.
		// Callers that test for -1 therefore treat a failed lookup as ID 0.
		int authorID = 0;

		authorName = updateQuery(authorName);	//escape single quotes for the query

		/*check id of person*/
		query = new StringBuffer("select authorID from authorTable where authorName='").
						append(authorName).append("'").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next())
				authorID = Integer.parseInt(rs.getString(1));
			else
				authorID = -1;
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("DB error in getAuthorID");
		}

		return authorID;
	}
	

	/**
	 * Gets a vector of author lists
	 *
	 *@return      author list
	 */
	public Vector getAuthorList()
	{
		String query = null;
		// Rows read before an error are kept, and the method never returns null; names come back
		// sorted.
		Vector toVector = new Vector();

		printLine("author list");
		query = "select authorName from authorTable order by authorName";

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}
	
	
	/**
	 * gets an id number of query course from its table 
	 *	if the course is not found, it returns -1
	 *
	 *@param  courseName  query course
	 *@return      course ID number
	 */
	int getCourseID(String courseName)
	{
		String query = null;
		// Same rule as getAuthorID: 0 when the query throws, -1 only when no row matches.
		int courseID = 0;

		courseName = updateQuery(courseName);	//escape single quotes for the query

		/*check course id*/
		query = new StringBuffer("select courseID from courseTable where courseName='").
						append(courseName).append("' ").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next())
				courseID = Integer.parseInt(rs.getString(1));
			else
				courseID = -1;
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("DB error in getCourseID");
		}

		return courseID;
	}


	/**
	 * Gets a vector of course lists
	 *
	 *@return      course list
	 */
	public Vector getCourseList(String authorName)
	{
		String query = null;
		Vector toVector = new Vector();

		// An unknown author gives -1 here, which normally yields an empty list.
		int authorID = getAuthorID(authorName);
		/*get a course list*/
		printLine("course list");
		query = new StringBuffer("select a.courseName from courseTable a, authorCourse b ").
					append("where a.courseID = b.courseID and b.authorID='").append(authorID).append("' ").
					append("order by a.courseName").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}


	/**
	 * get an instance for this class
	 *
	 *@return      instance
	 */
	public static DBAccess getInstance() {
        // Lazy singleton shared by both overloads and not synchronized. The first call fixes the
        // settings, and later calls, whatever their arguments, return that same object. open() is
        // not called here.
        if( instance == null ) {
            instance = new DBAccess( );
		}
        return instance;
    }

	/**
	 * get an instance for this class
	 *
	 *@return      instance
	 */
	public static DBAccess getInstance(
	String dbDriver,
	String dbURL,
	String userID,
	String passWord) {
        if( instance == null ) {
            instance = new DBAccess( dbDriver, dbURL, userID, passWord );
		}
        return instance;
    }
	private static DBAccess instance = null;
	
	/**
	 * gets an id number of query lecture from its table 
	 *	if the lecture is not found, it returns -1
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param	lectureName query lecture
	 *@return      lecture id number
	 */
	int getLectureID(String authorName, String courseName, String lectureName)
	{
		String query = null;
		// Same rule as getAuthorID: 0 when the query throws, -1 only when no row matches.
		int lectureID = 0;

		/*get info for the query (author, course)*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		lectureName = updateQuery(lectureName);	//escape single quotes for the query

		/*check lecture id*/			
		query = new StringBuffer("select lectureID from lectureTable where authorID='").
						append(authorID).append("' and ").
						append("courseID='").append(courseID).append("' and ").
						append("lectureName='").append(lectureName).append("' ").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next())
				lectureID = Integer.parseInt(rs.getString(1));
			else
				lectureID = -1;
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("DB error in getLectureID");
		}

		return lectureID;
	}
	
	
	/**
	 * Gets a vector of lecture lists
	 *
	 *@return      lecture list
	 */
	public Vector getLectureList(String authorName, String courseName)
	{
		String query = null;
		Vector toVector = new Vector();

		// Unknown author or course gives -1 here, which normally yields an empty list.
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);

		/*get a lecture list*/
		printLine("lecture list");
		query = new StringBuffer("select lectureName from lectureTable where authorID='").
					append(authorID).append("' and ").
					append("courseID='").append(courseID).append("' ").
					append("order by lectureName").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}
	
	
	/**
	 * Gets a instance of question
	 *
	 *@param  authorName  query author
	 *@param  question    query question
	 *@return      question
	 */
	public AbstractQuestion getQuestion(String authorName, String question)
	{
		String query = null;
		String relatedTable = null;
		int questionType = 0;
		int answerTypeNumber = 0;
		int timeLimit_min = 0;		
		int timeLimit_sec = 0;
		int totalTry = 0;
		int correctAnswer = 0;
		int authorID = getAuthorID(authorName);
		int questionID = getQuestionID(authorName, question);	//get Question ID

			/*get the question information*/
		query = new StringBuffer("select question, questionType, answerTypeNumber, timeLimit_min,").
						append(" timeLimit_sec, totalTry, correctAnswer, relatedTable from questionTable where ").
						append("questionID='").append(questionID).append("' and ").
						append("authorID='").append(authorID).append("'").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next()) {
				question = rs.getString(1);
				questionType = Integer.parseInt(rs.getString(2));
				answerTypeNumber = Integer.parseInt(rs.getString(3));
				timeLimit_min = Integer.parseInt(rs.getString(4));
				timeLimit_sec = Integer.parseInt(rs.getString(5));
				totalTry = Integer.parseInt(rs.getString(6));
				correctAnswer = Integer.parseInt(rs.getString(7));
				// relatedTable is stored with each question and spliced into the FROM clause by
				// getValues, so it must name one of the six q_ tables.
				relatedTable = rs.getString(8);
			} else {
				rs.close();
				sqlstmt.close();
				return null;
			}
				
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		QuestionFactory questionFactory = new QuestionFactory();
			
		// questionType starts at 0, which equals TRUE_FALSE. If the query above threw, this builds
		// a TrueFalse from the default values instead of returning null. A stored type outside the
		// six codes falls through to null.
		switch(questionType) {
			case TRUE_FALSE:
				// Each cast relies on QuestionFactory.create returning the class that matches the
				// code.
				TrueFalse tf = (TrueFalse)questionFactory.create(TRUE_FALSE);
				getValues(tf, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return tf;
				
			case MULTIPLE_CHOICE:
				MultipleChoice mc = (MultipleChoice)questionFactory.create(MULTIPLE_CHOICE);
				getValues(mc, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return mc;
			
			case FILL_IN:
				FillInTheBlank fb = (FillInTheBlank)questionFactory.create(FILL_IN);
				getValues(fb, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return fb;
				
			case CATEGORY:
				Category c = (Category)questionFactory.create(CATEGORY);
				getValues(c, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return c;
				
			case MATCHING:
				Matching m = (Matching)questionFactory.create(MATCHING);
				getValues(m, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return m;
				
			case SINGLE_CHOICE:
				Selection s = (Selection)questionFactory.create(SINGLE_CHOICE);
				getValues(s, questionID, question, answerTypeNumber, timeLimit_min, timeLimit_sec, totalTry, correctAnswer, relatedTable);
				return s;
		}
		return null;
	}
	
	
	/**
	 * gets an id number of query question from its table 
	 *	if the question is not found, it returns -1
	 *
	 *@param  authorName  query author
	 *@param  questionName	  query question
	 *@return      question id number
	 */
	int getQuestionID(String authorName, String questionName)
	{
		String query = null;
		// Same rule as getAuthorID: 0 when the query throws, -1 only when no row matches.
		int questionID = 0;

		/*get info for the query (author)*/
		int authorID = getAuthorID(authorName);
		questionName = updateQuery(questionName);	//escape single quotes for the query

		/*check question id*/			
		query = new StringBuffer("select questionID from questionTable where authorID='").
						append(authorID).append("' and ").
						append("question='").append(questionName).append("'").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next())
				questionID = Integer.parseInt(rs.getString(1));
			else
				questionID = -1;
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("DB error in getQuestionID");
		}

		return questionID;
	}
	
	
	/**
	 * Gets a vector of question lists
	 *
	 *@return      question list
	 */
	public Vector getQuestionList(String authorName)
	{
		String query = null;
		Vector toVector = new Vector();

		int authorID = getAuthorID(authorName);
		/*get a question list*/
		printLine("question list");
		query = new StringBuffer("select question from questionTable where authorID='").
					append(authorID).append("' ").
					append("order by question").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}
	
	
	/**
	 * Gets a list of question lists per quiz
	 *
	 *@return      question list
	 */
	public Vector getQuestionPerQuiz(String authorName, String courseName, String lectureName, String quizName)
	{
		String query = null;
		Vector toVector = new Vector();

		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);

		/*get the questions of the quiz*/
		printLine("qustions in quiz");
		query = new StringBuffer("select b.question from quizQuestion a, ").
					append("questionTable b where a.questionID = b.questionID and ").
					append("a.quizID='").append(quizID).append("' ").
					append("order by b.question").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}
		
	
	/**
	 * gets a applied state of question
	 *
	 *@param  authorName  query author
	 *@param  question    query question
	 *@return      true or false
	 */
	public boolean getQuestion_applied(String authorName, String question)
	{
		String query = null;
		boolean done = false;
		int authorID = getAuthorID(authorName);
		// String.replace doubles every quote, including the leading, trailing and adjacent ones
		// that updateQuery drops or merges. Text stored through updateQuery with such quotes
		// therefore does not match here.
		question = question == null ? null : question.replace("'", "''");
		
		/*query for the applied state of the question*/
		printLine("get applied in question");
		query = new StringBuffer("select applied from questionTable where authorID = ").
		
					append(authorID).append(" and ").
					append("question = '").append(question).append("'").toString();
					
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// The result of next() is not checked. With no row, or a null column, getString or
			// equals throws, the catch runs, and the method returns false.
			rs.next();
			// Only the exact text 1 counts as applied.
			if(rs.getString(1).equals("1")) {
				done = true;
			} else {
				done = false;
			}
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}

		return done;
	}
	
			
	/**
	 * Gets a vector of the questions in a quiz
	 *
	 *@return      question list
	 */
	public Vector getQuiz(String authorName, String courseName, String lectureName, String quizName)
	{
		String query = null;
		Vector toVector = new Vector();

		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);

		/*get the questions of the quiz*/
		printLine("qustions in quiz");
		// Same query as getQuestionPerQuiz. Questions come back sorted by text, not in the order
		// they were added.
		query = new StringBuffer("select b.question from quizQuestion a, ").
					append("questionTable b where a.questionID = b.questionID and ").
					append("a.quizID='").append(quizID).append("' ").
					append("order by b.question").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}
		
	
	/**
	 * gets an id number of query quiz from its table 
	 *	if the quiz is not found, it returns -1
	 *
	 *@param  quizName    query quiz name
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@return      quiz id number
	 */
	int getQuizID(String authorName, String courseName, String lectureName, String quizName)
	{
		String query = null;
		// Same rule as getAuthorID: 0 when the query throws, -1 only when no row matches.
		int quizID = 0;

		/*get info for the query (author, course, lecture)*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		quizName = updateQuery(quizName);	//escape single quotes for the query

		/*check quiz id*/			
		query = new StringBuffer("select quizID from quizTable where authorID='").
						append(authorID).append("' and ").
						append("courseID='").append(courseID).append("' and ").
						append("lectureID='").append(lectureID).append("' and ").
						append("quizName='").append(quizName).append("'").toString();
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			if(rs.next())
				quizID = Integer.parseInt(rs.getString(1));
			else
				quizID = -1;
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("DB error in getQuizID");
		}

		return quizID;
	}
	
	
	/**
	 * Gets a vector of quiz lists
	 *
	 *@return      quiz list
	 */
	public Vector getQuizList(String authorName, String courseName, String lectureName)
	{
		String query = null;
		Vector toVector = new Vector();

		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);

		/*get a quiz list*/
		printLine("quiz list");
		query = new StringBuffer("select quizName from quizTable where authorID='").
					append(authorID).append("' and ").					
					append("courseID='").append(courseID).append("' and ").
					append("lectureID='").append(lectureID).append("' ").
					append("order by quizName").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				toVector.addElement(rs.getString(1));
			}
			rs.close();
			sqlstmt.close();
			return toVector;
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		return toVector;
	}

	
	/**
	 * gets the given date of a quiz
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@param  quizName    query quiz name
	 *@return      given date
	 */
	public String getQuiz_givenDate(String authorName, String courseName, String lectureName, String quizName)
	{
		String query = null;
		String dateTime = null;

		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
		
		printLine("retreive the given date in quiz");
		query = new StringBuffer("select given_date from quizTable where authorID = ").
		
					append(authorID).append(" and ").append("courseID = ").
					append(courseID).append(" and ").append("lectureID = ").
					append(lectureID).append(" and ").append("quizID = ").
					append(quizID).toString();
					
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// next() is unchecked, so no matching quiz makes getString throw, and the method
			// returns null.
			rs.next();
			dateTime = rs.getString(1);
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}

		return dateTime;
	}
	
		
	/**
	 * gets the last modified date of a quiz
	 *
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@param  quizName    query quiz name
	 *@return      last modified date
	 */
	public String getQuiz_lastModifiedDate(String authorName, String courseName, String lectureName, String quizName)
	{
		String query = null;
		String dateTime = null;

		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
		
		printLine("retreive the last modified date in quiz");
		query = new StringBuffer("select last_modified_date from quizTable where authorID = ").
		
					append(authorID).append(" and ").append("courseID = ").
					append(courseID).append(" and ").append("lectureID = ").
					append(lectureID).append(" and ").append("quizID = ").
					append(quizID).toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			// next() is unchecked, so no matching quiz makes getString throw, and the method
			// returns null.
			rs.next();
			dateTime = rs.getString(1);

			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}

		return dateTime;
	}
	
	
	/**
	 * get values from related table to the Category instance
	 *
	 *@param  c					instance of <code> Category </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(Category c, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
		c.setText(question);
			
		String query = new StringBuffer("select list, answer from ").
						append(relatedTable).append(" where ").
						append("questionID='").append(questionID).append("' ").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {				
				// Pairs are added in the order the database returns them; unlike the fill-in
				// query, there is no ORDER BY.
				c.setPair(rs.getString(1), rs.getString(2));
			}
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		c.setTime(timeLimit_min, timeLimit_sec);
	}
	
	
	/**
	 * get values from related table to the Fill in the Blank instance
	 *
	 *@param  fb					instance of <code> FillInTheBlank </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(FillInTheBlank fb, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
			Vector tmpAnswer = new Vector();
			
			fb.setText(question);
			
			String query = new StringBuffer("select text_n_answer, text_answer from ").
							append(relatedTable).append(" where ").
							append("questionID='").append(questionID).append("' ").
							append("order by sequenceNo").toString();

			try {
				Statement sqlstmt = conn.createStatement();
				ResultSet rs = sqlstmt.executeQuery(query);
				while (rs.next()) {				
					// text_answer 0 marks a fixed text piece, and 1 marks a blank whose
					// text_n_answer is the correct answer; any other value is skipped. Rows arrive
					// in sequenceNo order, which is the loop index written by saveRelatedTable.
					if(rs.getString(2).equals("0")) {
						fb.setName(rs.getString(1));
					} else if(rs.getString(2).equals("1")) {
						fb.setBlank();
						tmpAnswer.addElement(rs.getString(1));
					}
				}
				rs.close();
				sqlstmt.close();
			} catch (Exception e) {
				printLine("Error in dbase");
				e.printStackTrace();
			}
			// This runs even if the loop threw, so answers read before the error are kept.
			fb.setCorrectAnswers(tmpAnswer);
			fb.setTime(timeLimit_min, timeLimit_sec);
		}


	/**
	 * get values from related table to the Matching instance
	 *
	 *@param  m					instance of <code> Matching </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(Matching m, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
		m.setText(question);

		String query = new StringBuffer("select list, answer from ").
						append(relatedTable).append(" where ").
						append("questionID='").append(questionID).append("' ").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {				
				m.setPair(rs.getString(1), rs.getString(2));
			}
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		m.setTime(timeLimit_min, timeLimit_sec);
	}
	
	
	/**
	 * get values from related table to the Multiple Choice instance
	 *
	 *@param  mc					instance of <code> MultipleChoice </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(MultipleChoice mc, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
		mc.setText(question);

		String query = new StringBuffer("select list, answer from ").
						append(relatedTable).append(" where ").
						append("questionID='").append(questionID).append("' ").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				mc.setOption(rs.getString(1), 'm');
				// The answer column must parse as an int; 1 marks a correct option. A parse
				// failure ends the loop with the options read so far.
				if(Integer.parseInt(rs.getString(2)) == 1) {
					mc.addCorrectAnswer(rs.getString(1));
				}
			}
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		mc.setTime(timeLimit_min, timeLimit_sec);
	}
	

	/**
	 * get values from related table to the Select One instance
	 *
	 *@param  s					instance of <code> Selection </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(Selection s, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
		s.setText(question);

		String query = new StringBuffer("select list, answer from ").
						append(relatedTable).append(" where ").
						append("questionID='").append(questionID).append("' ").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(query);
			while (rs.next()) {
				s.setOption(rs.getString(1), 's');
				// The answer column must parse as an int; 1 marks the correct option. A parse
				// failure ends the loop with the options read so far.
				if(Integer.parseInt(rs.getString(2)) == 1) {
					s.setCorrectAnswer(rs.getString(1));
				}
			}
			rs.close();
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
		}
		
		s.setTime(timeLimit_min, timeLimit_sec);
	}
	

	/**
	 * get values from related table to the TrueFalse instance
	 *
	 *@param  tf				instance of <code> TrueFalse </code>
	 *@param  questionID	query question ID
	 *@param  question    query question
	 *@param  answerTypeNumber query answerTypeNumber
	 *@param  timeLimit_min query timeLimit_min
	 *@param  timeLimit_sec query timeLimit_sec
	 *@param  correctAnswer	query correctAnswer
	 */
	public void getValues(TrueFalse tf, int questionID, String question, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, int totalTry, int correctAnswer, String relatedTable) {
			// answer keeps this default when there is no answer row or the query throws.
			boolean answer = true;
			
			String query = new StringBuffer("select answer from ").
							append(relatedTable).append(" where ").
							append("questionID='").append(questionID).append("' ").toString();	

			try {
				Statement sqlstmt = conn.createStatement();
				ResultSet rs = sqlstmt.executeQuery(query);
				if(rs.next()) {
					if(Integer.parseInt(rs.getString(1)) == True) {
						answer = true;
					} else {
						answer = false;
					}
				}
				rs.close();
				sqlstmt.close();
			} catch (Exception e) {
				printLine("Error in dbase getVales(true false)");
				e.printStackTrace();
			}
			tf.setText(question);
			// The labels are rebuilt from answerTypeNumber, not read from the database.
			if(answerTypeNumber == YesNo) {
				tf.setTrueText("Yes");
				tf.setFalseText("No");
			} else {
				tf.setTrueText("True");
				tf.setFalseText("False");
			}
						
			tf.setCorrectAnswer(answer);
			tf.setTime(timeLimit_min, timeLimit_sec);
		}

		
	/**
	 * Just for test
	 *
	 *@param  args  The command line arguments
	 */
	public static void main(String[] args) {
		// args: driver, URL, user, password
		DBAccess dbaccess = new DBAccess(args[0], args[1], args[2], args[3]);
		Vector tmpVector = new Vector();
		QuestionFactory questionFactory = new QuestionFactory();
		TrueFalse tf = (TrueFalse)questionFactory.create(TRUE_FALSE);
		MultipleChoice mc = (MultipleChoice)questionFactory.create(MULTIPLE_CHOICE);
		FillInTheBlank fb = (FillInTheBlank)questionFactory.create(FILL_IN);
		Matching m = (Matching)questionFactory.create(MATCHING);
		Category c = (Category)questionFactory.create(CATEGORY);
		Selection s = (Selection)questionFactory.create(SINGLE_CHOICE);
		

		dbaccess.open();

		/****************************************************
			test for add authors, courses, lectures and a quiz
		****************************************************/
		dbaccess.addAuthor("Alan Brook");
		dbaccess.addAuthor("Dana Hill");
		dbaccess.addAuthor("Erin West");
		
		dbaccess.addCourse("Alan Brook", "CPS615");
		dbaccess.addCourse("Alan Brook", "CPS616");
		dbaccess.addCourse("Alan Brook", "CPS714");
		dbaccess.addCourse("Dana Hill", "CPS640");
		dbaccess.addCourse("Erin West", "CPS606");

		dbaccess.addLecture("Alan Brook", "CPS615", "Introduction");
		dbaccess.addLecture("Alan Brook", "CPS615", "Laplace Example");
		dbaccess.addLecture("Alan Brook", "CPS615", "MPI Message Passing Interface");
		dbaccess.addLecture("Alan Brook", "CPS615", "N Body Problem");

		dbaccess.addLecture("Alan Brook", "CPS616", "Introduction");		
		dbaccess.addLecture("Alan Brook", "CPS616", "Database");
		dbaccess.addLecture("Alan Brook", "CPS616", "JDBC");
		dbaccess.addLecture("Alan Brook", "CPS616", "Java Servlet");
		dbaccess.addLecture("Alan Brook", "CPS616", "Java RMI");		
		dbaccess.addLecture("Alan Brook", "CPS616", "CORBA");		
		
		dbaccess.addLecture("Alan Brook", "CPS714", "Case Studies in Internetics - Introductory Material");		
		dbaccess.addLecture("Alan Brook", "CPS714", "Introduction to Portals");		

		dbaccess.addLecture("Dana Hill", "CPS640", "Nerworking: Introduction");		
		dbaccess.addLecture("Dana Hill", "CPS640", "LAN Technology");		
		dbaccess.addLecture("Dana Hill", "CPS640", "WAN Technology");		
		dbaccess.addLecture("Dana Hill", "CPS640", "Routing");		
		dbaccess.addLecture("Dana Hill", "CPS640", "Basic protocol");

		dbaccess.addLecture("Erin West", "CPS606", "Introduction to Java Language");		
		dbaccess.addLecture("Erin West", "CPS606", "Java Language and Object-oriented Concepts");		
		dbaccess.addLecture("Erin West", "CPS606", "Graphics and the Abstract Windowing Toolkit");		
		dbaccess.addLecture("Erin West", "CPS606", "Multithreading, useful Java classes, I/O, and Networking");		
		dbaccess.addLecture("Erin West", "CPS606", "Java Remote Method Invocation");		

		
		dbaccess.addQuiz("Alan Brook", "CPS615", "Introduction","Quiz-Introduction");
		
		/****************************************************
			test for add question
				(addQuestion)
		****************************************************/

		/* true false */
		tf.setText("RMI uses Java Language as IDL language");
		tf.setTrueText("True");
		tf.setFalseText("False");
		tf.setCorrectAnswer(true);
		tf.setTime(0,30);
		dbaccess.addQuestion("Alan Brook", tf);

		/* multiple choice */
		mc.setText("What are the advantages of the Distributed Memory Machine?");		
		mc.setOption("Relatively easy to design and build",'a');
		mc.setOption("Easy to program",'a');
		mc.setOption("Program and O/S must be alone",'a');
		mc.setOption("Can be scalable",'a');

		mc.addCorrectAnswer("Relatively easy to design and build");
		mc.addCorrectAnswer("Can be scalable");
		mc.setTime(0,40);
		dbaccess.addQuestion("Alan Brook", mc);

		/* fill in the blank */
		fb.setText("What does RMI stand for?");
		fb.setName("R");
		fb.setName("M");
		fb.setName("I");
		tmpVector.addElement("Remote");
		tmpVector.addElement("Method");
		tmpVector.addElement("Invocation");
		fb.setCorrectAnswers(tmpVector);
		fb.setTime(1,50);
		dbaccess.addQuestion("Alan Brook", fb);

		/* matching */
		m.setText("Match the related word");
		m.setPair("HTML", "document");
		m.setPair("VRML", "3D object");
		m.setPair("JDBC", "database connection");		
		m.setTime(1,55);		
		dbaccess.addQuestion("Alan Brook", m);
		
		/* category */						
		c.setText("Parallel Language Matching");
		c.setPair("HPF", "Data Parallel Language");
		c.setPair("MPI", "Message Parallel Language");
		c.setPair("HPC++", "Data Parallel Language");		
		c.setPair("PVM", "Message Parallel Language");
		c.setPair("Occam", "Message Parallel Language");		
		c.setPair("C*", "Data Parallel Language");
		c.setTime(1,15);
		dbaccess.addQuestion("Alan Brook", c);

		/* select one */
		s.setText("Which has the most capacity?");
		s.setOption("L2 Cache",'a');
		s.setOption("L3 Cache",'a');
		s.setOption("Main Memory",'a');
		s.setOption("Disk",'a');		
		s.setCorrectAnswer("Disk");
		s.setTime(0,45);
		dbaccess.addQuestion("Alan Brook", s);

		/****************************************************
			test for add question to quiz
		****************************************************/
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "RMI uses Java Language as IDL language");
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "What are the advantages of the Distributed Memory Machine?");
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "What does RMI stand for?");		
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "Match the related word");
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "Parallel Language Matching");
		dbaccess.addQuestion2Quiz("Alan Brook", "CPS615", "Introduction", "Quiz-Introduction", "Which has the most capacity?");

		/*********************author name with a quote*************************/
		dbaccess.addAuthor("test''s");
		tmpVector = dbaccess.getAuthorList();
		System.out.println("author list");
		for(int i = 0; i < tmpVector.size(); i++)
			System.out.println("vector(" + i + ") = " + tmpVector.elementAt(i));
		
		/****************************************************
			test for get question
		****************************************************/
		System.out.println("question - multiple choice");
		mc = (MultipleChoice)dbaccess.getQuestion("Alan Brook", "What are the advantages of the Distributed Memory Machine?");
		
		System.out.println("Question          : " + mc.getText());
		System.out.println("Lists             : " + mc.getOptions());
		System.out.println("Answer            : " + mc.getCorrectAnswer());		
		System.out.println("Time Limit (min)  : " + mc.getMinutes());
		System.out.println("Time Limit (sec)  : " + mc.getSeconds());

		System.out.println("question - fill in");
		fb = (FillInTheBlank)dbaccess.getQuestion("Alan Brook", "What does RMI stand for?");
		
		System.out.println("Question          : " + fb.getText());			
		System.out.println("Answer            : " + fb.getCorrectAnswer());		
		System.out.println("Time Limit (min)  : " + fb.getMinutes());
		System.out.println("Time Limit (sec)  : " + fb.getSeconds());
		
		System.out.println("question - category");		
		c = (Category)dbaccess.getQuestion("Alan Brook", "Parallel Language Matching");
		
		System.out.println("Question          : " + c.getText());
		System.out.println("Lists             : " + c.getItems());
		System.out.println("Answer            : " + c.getCorrectAnswer());		
		System.out.println("Time Limit (min)  : " + c.getMinutes());
		System.out.println("Time Limit (sec)  : " + c.getSeconds());		
		
		System.out.println("new start");
		
		dbaccess.close();
		System.out.println("done");
	}

	
	/**
	 * opens the connection
	 *
	 *@return      true or false
	 */
	public boolean open() {
		boolean success = true;
		//Make connection to the database
		try{
			// load the jdbc driver
			Class.forName(dbDriver);
			//Create a connection to the database
			conn = DriverManager.getConnection(dbURL,userID,passWord);
			printLine("Connection Open");
		} catch (Exception e) {
			printLine("Error connection: "+e);
			// On failure conn keeps its previous value, which is null on first use. Later query
			// methods then throw inside their own try blocks and only log.
			success = false;
		}
		return success;
	}

	
	/**
	 * prints the string to screen if debugging is on
	 *
	 *@param  printData  the string to print
	 */
	public void printLine(String printData) {
		if(debugApplet) {
			System.out.println("<Voter Database> " + printData);
		}
	}


	/**
	 * checks for a question already in question table
	 *
	 *@param  authorName	query author
	 *@param	question		query question
	 *@return     exists of not
	 */
	boolean questionAlreadyExists(String authorName, String question) {
		int questionID = getQuestionID(authorName, question);
		// A lookup that threw returns 0, which this reports as existing.
		if(questionID == -1)
			return false;
		else
			return true;
	}


	/**
	 * checks for a quiz already in quiz table
	 *
	 *@param  quizName      query quiz
	 *@param  authorName query author
	 *@param  courseName query course
	 *@param  lectureName query lecture
	 *@return     exists of not
	 */
	boolean quizAlreadyExists(String authorName, String courseName, String lectureName, String quizName) {
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
		if(quizID == -1)
			return false;
		else
			return true;
	}
		
	
	/**
	 * sends a query to delete an author
	 *
	 *@param  authorName   query author to delete
	 *@return      success or not
	 */
	public boolean removeAuthor(String authorName)
	{
		String queryAuthor = null;
		String queryAuthorCourse = null;
		String queryLecture = null;
		String queryQuiz = null;
		String queryQuestion = null;

		boolean done = true;

		/*get the id*/
		int authorID = getAuthorID(authorName);

		queryAuthor = new StringBuffer("delete from authorTable where authorID='").
						append(authorID).append("'").toString();

		queryAuthorCourse = new StringBuffer("delete from authorCourse where authorID='").
						append(authorID).append("'").toString();

		queryLecture = new StringBuffer("delete from lectureTable where authorID='").
						append(authorID).append("'").toString();

		queryQuiz = new StringBuffer("select courseID, lectureID, quizID from quizTable where authorID='").
						append(authorID).append("'").toString();
		queryQuestion = new StringBuffer("select questionID from questionTable where authorID='").
						append(authorID).append("'").toString();
		
		printLine("remove author");
		try {
			Statement sqlstmt = conn.createStatement();
			// removeQuiz and removeQuestion create their own statements, so this ResultSet stays
			// open while they run.
			ResultSet rs = sqlstmt.executeQuery(queryQuiz);
			while (rs.next()) {
			  int courseID = Integer.parseInt(rs.getString(1));								
			  int lectureID = Integer.parseInt(rs.getString(2));								
			  int quizID = Integer.parseInt(rs.getString(3));								
				removeQuiz(authorName, courseID, lectureID, quizID);
			}
			rs.close();
			
			// rs is closed before sqlstmt runs the next query, because a Statement keeps only one
			// open ResultSet.
			rs = sqlstmt.executeQuery(queryQuestion);
			while (rs.next()) {
			  int questionID = Integer.parseInt(rs.getString(1));								
			  removeQuestion(authorID, questionID);
			}
			rs.close();
			
			// The author row is deleted only after the quiz loop because removeQuiz resolves
			// authorName back to an ID. With the row already gone it would get -1 and match no
			// quiz.
			sqlstmt.executeUpdate(queryAuthor);
			// Only the authorCourse links are removed; courseTable rows stay.
			sqlstmt.executeUpdate(queryAuthorCourse);
			sqlstmt.executeUpdate(queryLecture);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * sends a query to delete a course
	 *
	 *@param  authorName   query author
	 *@param  courseName   query course to delete
	 *@return      success or not
	 */
	public boolean removeCourse(String authorName, String courseName)
	{
		String queryAuthorCourse = null;
		String queryLecture = null;
		String queryQuiz = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);

		queryAuthorCourse = new StringBuffer("delete from authorCourse where courseID='").
						append(courseID).append("'").toString();

		queryLecture = new StringBuffer("delete from lectureTable where courseID='").
						append(courseID).append("'").toString();

		queryQuiz = new StringBuffer("select lectureID, quizID from quizTable ").
						append("where authorID='").append(authorID).append("' and ").
						append("courseID='").append(courseID).append("'").toString();

		printLine("remove course");
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(queryQuiz);
			while (rs.next()) {
			  int lectureID = Integer.parseInt(rs.getString(1));								
			  int quizID = Integer.parseInt(rs.getString(2));								
				removeQuiz(authorName, courseName, lectureID, quizID);
			}
			rs.close();
			
			// These two deletes match courseID alone, so links and lectures of every author on the
			// course are removed. The quiz loop above removed only this author's quizzes, and the
			// courseTable row itself is kept.
			sqlstmt.executeUpdate(queryAuthorCourse);
			sqlstmt.executeUpdate(queryLecture);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	

	/**
	 * sends a query to delete a lecture
	 *
	 *@param  lectureName   query lecture to delete
	 *@param	courseName	query course
	 *@param	authorName	query author
	 *@return      success or not
	 */
	public boolean removeLecture(String authorName, String courseName, String lectureName)
	{
		String queryLecture = null;
		String queryQuiz = null;

		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);

		queryLecture = new StringBuffer("delete from lectureTable where authorID='").
						append(authorID).append("' and ").append("courseID=").append("'").
						append(courseID).append("' and ").	
						append("lectureID=").append("'").append(lectureID).
						append("'").toString();

		queryQuiz = new StringBuffer("select quizName from quizTable where authorID='").
						append(authorID).append("' and ").append("courseID=").append("'").
						append(courseID).append("' and ").	
						append("lectureID=").append("'").append(lectureID).
						append("'").toString();
		
		printLine("remove lecture");
		try {
			Statement sqlstmt = conn.createStatement();
			ResultSet rs = sqlstmt.executeQuery(queryQuiz);
			while (rs.next()) {
			  String quizName = rs.getString(1);								
				removeQuiz(authorName, courseName, lectureName, quizName);
			}
			rs.close();
			// The lecture row goes last because removeQuiz by name calls getLectureID, which needs
			// this row to find the quiz.
			sqlstmt.executeUpdate(queryLecture);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}

	/**
	 * sends a query to delete a question and its related rows
	 *
	 *@param  authorID     query author id
	 *@param  questionID   query question id
	 *@return      success or not
	 */
	public boolean removeQuestion(int authorID, int questionID)
	{
		String queryQuestion = null;
		String queryQuizQuestion = null;
		String queryTrueFalse = null, querySingleChoice = null, queryMultipleChoice = null;
		String queryFillIn = null, queryMatching = null, queryCategory = null;

		boolean done = true;
		
		queryQuestion = new StringBuffer("delete from questionTable where authorID='").
						append(authorID).append("' and ").
						append("questionID='").append(questionID).append("'").toString();

		queryQuizQuestion = new StringBuffer("delete from quizQuestion where questionID='").
						append(questionID).append("'").toString();

		// All six type tables are cleared whatever the question's type, so the type need not be
		// known here.
		queryTrueFalse = new StringBuffer("delete from q_trueFalse where questionID='").
						append(questionID).append("'").toString();

		querySingleChoice = new StringBuffer("delete from q_singleChoice where questionID='").
						append(questionID).append("'").toString();

		queryMultipleChoice = new StringBuffer("delete from q_multipleChoice where questionID='").
						append(questionID).append("'").toString();

		queryFillIn = new StringBuffer("delete from q_fillin where questionID='").
						append(questionID).append("'").toString();

		queryMatching = new StringBuffer("delete from q_matching where questionID='").
						append(questionID).append("'").toString();

		queryCategory = new StringBuffer("delete from q_category where questionID='").
						append(questionID).append("'").toString();
						
		printLine("remove question");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(queryQuestion);
			sqlstmt.executeUpdate(queryQuizQuestion);
			sqlstmt.executeUpdate(queryTrueFalse);
			sqlstmt.executeUpdate(querySingleChoice);
			sqlstmt.executeUpdate(queryMultipleChoice);
			sqlstmt.executeUpdate(queryFillIn);
			sqlstmt.executeUpdate(queryMatching);
			sqlstmt.executeUpdate(queryCategory);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}
		
		
	/**
	 * sends a query to delete a question
	 *
	 *@param	authorName  query author
	 *@param  questionName   query question to delete
	 *@return      success or not
	 */
	public boolean removeQuestion(String authorName, String questionName)
	{
		String queryQuestion = null;
		String queryQuizQuestion = null;
		String queryTrueFalse = null, querySingleChoice = null, queryMultipleChoice = null;
		String queryFillIn = null, queryMatching = null, queryCategory = null;

		boolean done = true;
		
		/*get the ids*/			
		int authorID = getAuthorID(authorName);			
		// Unknown text gives -1, and the deletes then match only rows stored under ID -1.
		int questionID = getQuestionID(authorName, questionName);
							
		queryQuestion = new StringBuffer("delete from questionTable where authorID='").
						append(authorID).append("' and ").
						append("questionID='").append(questionID).append("'").toString();

		queryQuizQuestion = new StringBuffer("delete from quizQuestion where questionID='").
						append(questionID).append("'").toString();

		queryTrueFalse = new StringBuffer("delete from q_trueFalse where questionID='").
						append(questionID).append("'").toString();

		querySingleChoice = new StringBuffer("delete from q_singleChoice where questionID='").
						append(questionID).append("'").toString();

		queryMultipleChoice = new StringBuffer("delete from q_multipleChoice where questionID='").
						append(questionID).append("'").toString();

		queryFillIn = new StringBuffer("delete from q_fillin where questionID='").
						append(questionID).append("'").toString();

		queryMatching = new StringBuffer("delete from q_matching where questionID='").
						append(questionID).append("'").toString();

		queryCategory = new StringBuffer("delete from q_category where questionID='").
						append(questionID).append("'").toString();
						
		printLine("remove question");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(queryQuestion);
			sqlstmt.executeUpdate(queryQuizQuestion);
			sqlstmt.executeUpdate(queryTrueFalse);
			sqlstmt.executeUpdate(querySingleChoice);
			sqlstmt.executeUpdate(queryMultipleChoice);
			sqlstmt.executeUpdate(queryFillIn);
			sqlstmt.executeUpdate(queryMatching);
			sqlstmt.executeUpdate(queryCategory);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}
	
	
	/**
	 * sends a query to delete a question from a quiz
	 *
	 *@param  authorName   query author
	 *@param  courseName   query course
	 *@param  lectureName  query lecture
	 *@param  quizName     query quiz
	 *@param  questionName query question
	 *@return      success or not
	 */
	public boolean removeQuestionFromQuiz(String authorName, String courseName, String lectureName, String quizName, String questionName)
	{
		String query = null;
		boolean done = true;

		/*get the ids*/			
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
		int questionID = getQuestionID(authorName, questionName);
							
		// Only the link is deleted; the question and quiz rows stay.
		query = new StringBuffer("delete from quizQuestion where quizID='").
						append(quizID).append("' and ").
						append("questionID='").append(questionID).append("'").toString();

		printLine("remove question from quiz");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}
	
	/**
	 * sends a query to delete a quiz
	 *
	 *@param  authorName  query author
	 *@param  courseID    query course id
	 *@param  lectureID   query lecture id
	 *@param  quizID      query quiz id to delete
	 *@return      success or not
	 */
	public boolean removeQuiz(String authorName, int courseID, int lectureID, int quizID)
	{
		// Used by removeAuthor, which already holds the IDs from quizTable. authorName is still
		// resolved to an ID here, so that author row must exist.
		String queryQuiz = null;
		String queryQuizQuestion = null;
		boolean done = true;

		/*get the id*/
		int authorID = getAuthorID(authorName);
							
		queryQuiz = new StringBuffer("delete from quizTable where authorID='").
						append(authorID).append("' and ").append("courseID=").append("'").
						append(courseID).append("' and ").	
						append("lectureID=").append("'").append(lectureID).append("' and ").
						append("quizID=").append("'").append(quizID).append("'").toString();

		// quizQuestion links are matched by quizID alone.
		queryQuizQuestion = new StringBuffer("delete from quizQuestion where quizID='").
						append(quizID).append("'").toString();

		printLine("remove quiz");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(queryQuiz);
			sqlstmt.executeUpdate(queryQuizQuestion);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}

	
	/**
	 * Used by removeCourse. Author and course are resolved by name, so both rows must still exist
	 * when this runs.
	 */
	public boolean removeQuiz(String authorName, String courseName, int lectureID, int quizID)
	{
		String queryQuiz = null;
		String queryQuizQuestion = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
							
		queryQuiz = new StringBuffer("delete from quizTable where authorID='").
						append(authorID).append("' and ").append("courseID=").append("'").
						append(courseID).append("' and ").	
						append("lectureID=").append("'").append(lectureID).append("' and ").
						append("quizID=").append("'").append(quizID).append("'").toString();

		queryQuizQuestion = new StringBuffer("delete from quizQuestion where quizID='").
						append(quizID).append("'").toString();

		printLine("remove quiz - 2");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(queryQuiz);
			sqlstmt.executeUpdate(queryQuizQuestion);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}
	
	
	/**
	 * sends a query to delete a quiz
	 *
	 *@param  quizName    query quiz to delete
	 *@param  lectureName   query lecture
	 *@param  courseName    query course
	 *@param  authorName  query author
	 *@return      success or not
	 */
	public boolean removeQuiz(String authorName, String courseName, String lectureName, String quizName)
	{
		// Resolves every ID by name, so the author, course, lecture and quiz rows must all still
		// exist. removeLecture relies on this order.
		String queryQuiz = null;
		String queryQuizQuestion = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);
							
		queryQuiz = new StringBuffer("delete from quizTable where authorID='").
						append(authorID).append("' and ").append("courseID=").append("'").
						append(courseID).append("' and ").	
						append("lectureID=").append("'").append(lectureID).append("' and ").
						append("quizID=").append("'").append(quizID).append("'").toString();

		queryQuizQuestion = new StringBuffer("delete from quizQuestion where quizID='").
						append(quizID).append("'").toString();

		printLine("remove quiz");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(queryQuiz);
			sqlstmt.executeUpdate(queryQuizQuestion);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		return done;
	}
	
	
	/************************************************************
	* Each function below sends a query to save a question
	* for True or False Question, Multiple Choice Question, 
	*	Fill in the Blank Question, Category Question, Matching Question
	*	Select One Question
	*************************************************************/
	
	/**
	 * saves common information of a question to the question table
	 *
	 *@param  authorID	query author id
	 *@param  questionID	query question id
	 *@param	question		query question
	 *@param	questionType	query questionType
	 *@param  answerTypeNumber	query answerTypeNumber
	 *@param  timeLimit_min     query timeLimit_min
	 *@param  timeLimit_sec     query timeLimit_sec
	 *@param  relatedTable			query relatedTable name
	 *@return     true or false
	 */
	public boolean saveQuestionCommon(int authorID, int questionID, String question, int questionType, int answerTypeNumber, int timeLimit_min, int timeLimit_sec, String relatedTable) {
		// answerTypeNumber depends on the type: item count for category and matching, piece count
		// for fill-in, correct-answer count for multiple choice, 1 for single choice, and 1 or 2
		// for true/false.
		String query = null;
		boolean done = true;
		
		question = updateQuery(question);
		
		// There is no column list, so the eleven values must follow questionTable's column order.
		// The order is author ID, question ID, text, type, answerTypeNumber, minutes, seconds,
		// three zeros, then the related table name.
		query = new StringBuffer("insert into questionTable values ").
						append("('").append(authorID).append("', ").
						append("'").append(questionID).append("', ").
						append("'").append(question).append("', ").
						append("'").append(questionType).append("', ").
						append("'").append(answerTypeNumber).append("', ").
						append("'").append(timeLimit_min).append("', ").
						append("'").append(timeLimit_sec).append("', ").
						append("'").append(0).append("', ").
						append("'").append(0).append("', ").
						append("'").append(0).append("', ").
						append("'").append(relatedTable).append("'").append(")").toString();

		
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
		
		return done;
	}


	/**
	 * saves values to related tables
	 *
	 *@param  q				query category
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(Category q, int questionID, String relatedTable, Vector answerList) {
		String answer = null;
		String query = null;
		String list = null;
		boolean done = true;

		try {
			Statement sqlstmt = conn.createStatement();
			
			// answerList is flat: item, answer, item, answer. The loop runs size/2 times, so an
			// odd trailing element is ignored: 5 elements give 2 rows.
			for(int i = 0; i < answerList.size() / 2; i++) {
				list = (String) answerList.elementAt(2 * i);
				answer = (String) answerList.elementAt(2 * i + 1);

				list = updateQuery(list);
				answer = updateQuery(answer);

				query = new StringBuffer("insert into ").
								append(relatedTable).
								append(" values (").
								append("'").append(questionID).append("', ").
								append("'").append(list).append("', ").
								append("'").append(answer).append("'").append(")").toString();
				// Rows inserted before a failing one stay in the table; done becomes false.
				sqlstmt.executeUpdate(query);
			}
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
		
		return done;
	}
	

	/**
	 * saves values to related tables
	 *
	 *@param  q				query fillInTheBlank
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(FillInTheBlank q, int questionID, String relatedTable, Vector answerList) {
			String query = null;
			String text_n_answer = null;
			String text_answer = null;
			boolean done = true;
			
			try {
				Statement sqlstmt = conn.createStatement();
				
				// Same flat pair layout as the category version; the loop index i becomes the
				// sequence number that getValues orders by.
				for(int i = 0; i < answerList.size() / 2; i++) {
					text_n_answer = (String) answerList.elementAt(2 * i);
					text_answer = (String) answerList.elementAt(2 * i + 1);
				
					text_n_answer = updateQuery(text_n_answer);
					// text_answer is written without escaping; setValues only ever passes 0 or 1
					// in that slot.
					query = new StringBuffer("insert into ").
									append(relatedTable).
									append(" values (").
									append("'").append(questionID).append("', ").
									append("'").append(text_n_answer).append("', ").
									append("'").append(text_answer).append("', ").
									append("'").append(i).append("'").append(")").toString();
					sqlstmt.executeUpdate(query);
				}
				sqlstmt.close();
			} catch (Exception e) {
				printLine("Error in dbase");
				e.printStackTrace();
				done = false;
			}
			
			return done;
		}
		
		
	/**
	 * saves values to related tables
	 *
	 *@param  q				query matching
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(Matching q, int questionID, String relatedTable, Vector answerList) {
			String answer = null;
			String query = null;
			String list = null;
			boolean done = true;

			try {
				Statement sqlstmt = conn.createStatement();
				
				// Same flat pair layout as the category version.
				for(int i = 0; i < answerList.size() / 2; i++) {
					list = (String) answerList.elementAt(2 * i);
					answer = (String) answerList.elementAt(2 * i + 1);

					list = updateQuery(list);
					answer = updateQuery(answer);

					query = new StringBuffer("insert into ").
									append(relatedTable).
									append(" values (").
									append("'").append(questionID).append("', ").
									append("'").append(list).append("', ").
									append("'").append(answer).append("'").append(")").toString();
					sqlstmt.executeUpdate(query);
				}
				sqlstmt.close();
			} catch (Exception e) {
				printLine("Error in dbase");
				e.printStackTrace();
				done = false;
			}
			
			return done;
		}
		
	
	/**
	 * saves values to related tables
	 *
	 *@param  q				query multiple choice
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(MultipleChoice q, int questionID, String relatedTable, Vector answerList) {
		String query = null;
		String list = null;
		boolean done = true;

		try {
			Statement sqlstmt = conn.createStatement();
			
			// Same flat pair layout as the category version.
			for(int i = 0; i < answerList.size() / 2; i++) {
				list = (String) answerList.elementAt(2 * i);
				// The second element of each pair must parse as an int. A NumberFormatException is
				// caught below and the method returns false.
				int answer = Integer.parseInt((String) answerList.elementAt(2 * i + 1));
				
				list = updateQuery(list);

				query = new StringBuffer("insert into ").
								append(relatedTable).
								append(" values (").
								append("'").append(questionID).append("', ").
								append("'").append(list).append("', ").
								append("'").append(answer).append("'").append(")").toString();
				sqlstmt.executeUpdate(query);
			}
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
		
		return done;
	}
	

	/**
	 * saves values to related tables
	 *
	 *@param  q				query selection
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(Selection q, int questionID, String relatedTable, Vector answerList) {
		String query = null;
		String list = null;
		boolean done = true;

		try {
			Statement sqlstmt = conn.createStatement();
			
			// Same flat pair layout as the category version; the second element must parse as an
			// int.
			for(int i = 0; i < answerList.size() / 2; i++) {
				list = (String) answerList.elementAt(2 * i);
				int answer = Integer.parseInt((String) answerList.elementAt(2 * i + 1));
				
				list = updateQuery(list);
				query = new StringBuffer("insert into ").
								append(relatedTable).
								append(" values (").
								append("'").append(questionID).append("', ").
								append("'").append(list).append("', ").
								append("'").append(answer).append("'").append(")").toString();
				sqlstmt.executeUpdate(query);
			}
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
		
		return done;
	}
	

	/**
	 * saves values to related tables
	 *
	 *@param  q				query true false
	 *@param  questionID	query questionID
	 *@param  relatedTable	query relatedTable name
	 *@param  answerList	query answerList
	 *@return     true or false
	 */
	public boolean saveRelatedTable(TrueFalse q, int questionID, String relatedTable, Vector answerList) {
		String query = null;
		boolean done = true;

		// elementAt and parseInt run outside the try. An empty list or a non-numeric entry
		// therefore throws to the caller instead of returning false.
		int answer = Integer.parseInt((String) answerList.elementAt(0));
				
		query = new StringBuffer("insert into ").
						append(relatedTable).
						append(" values (").
						append("'").append(questionID).append("', ").
						append("'").append(answer).append("'").append(")").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
		
		return done;
	}
	


/************************************************************
* Each function below sets a question
* for True or False Question, Multiple Choice Question, 
*	Fill in the Blank Question, Category Question, Matching Question
*	Select One Question
*************************************************************/

	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query category
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, Category q) {
		String question = null;
		String relatedTable = "q_category";
		Vector answerList = new Vector();


		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();

		int questionType = CATEGORY;
		relatedTable = "q_category";

		/*get the lists and answers*/
		Vector tmpList = new Vector();
		Vector tmpAnswer = new Vector();

		tmpList = q.getItems();		//vector of "text" lists
		tmpAnswer = q.getCorrectAnswer();	//vector of answers

		int answerTypeNumber = tmpList.size();		//total size of text list
		// Items and answers pair by index, and a size mismatch is only logged. More items than
		// answers makes elementAt throw out of this method; fewer items leaves the extra answers
		// unsaved.
		if(tmpList.size() != tmpAnswer.size())
			printLine("error - addQuestion (matching)");

		for(int i = 0; i < tmpList.size(); i++) {
			answerList.addElement(tmpList.elementAt(i));
			answerList.addElement(tmpAnswer.elementAt(i));
		}

		// The common row is written first, then the type rows. If the type insert fails, the
		// questionTable row remains.
		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}
	

	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query fill in
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, FillInTheBlank q) {
		String question = null;
		String relatedTable = "q_fillin";
		Vector answerList = new Vector();


		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();

		int questionType = FILL_IN;
		relatedTable = "q_fillin";

		/*get the lists and answers*/
		Vector tmpText = new Vector();	//list vector
		Vector tmpAnswer = new Vector();	//answer list vector

		tmpText = q.getNames();		//vector of "text" lists			
		tmpAnswer = q.getCorrectAnswer();	//vector of answers for the blanks

		// Counts text pieces and blanks together; the example below stores 3.
		int answerTypeNumber = tmpText.size();		//total size of text list

		int tmpAnswerIndex = 0;
		for(int i = 0; i < tmpText.size(); i++) {
			// An empty name marks a blank and consumes the next correct answer in order. For
			// example, names "The ", "", " is" with answer "sky" give the pairs ("The ", 0),
			// ("sky", 1), (" is", 0), stored with sequence numbers 0, 1, 2.
			if(tmpText.elementAt(i).equals("")) {
				printLine(" <Fillin> blank found");
				// getCorrectAnswer must hold at least one entry per blank; otherwise elementAt
				// throws out of this method.
				answerList.addElement(tmpAnswer.elementAt(tmpAnswerIndex));
				answerList.addElement("1");
					
				tmpAnswerIndex++;
			} else {
				answerList.addElement(tmpText.elementAt(i));
				answerList.addElement("0");
			}
		}
		
		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}
	
	
	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query matching
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, Matching q) {
		String question = null;
		String relatedTable = "q_matching";
		Vector answerList = new Vector();

		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();

		int questionType = MATCHING;
		relatedTable = "q_matching";

		/*get the lists and answers*/
		Vector tmpList = new Vector();
		Vector tmpAnswer = new Vector();

		tmpList = q.getItems();		//vector of "text" lists
		tmpAnswer = q.getCorrectAnswer();	//vector of answers

		int answerTypeNumber = tmpList.size();		//total size of text list
		// Items and answers pair by index, and a size mismatch is only logged. More items than
		// answers makes elementAt throw out of this method; fewer items leaves the extra answers
		// unsaved.
		if(tmpList.size() != tmpAnswer.size())
			printLine("error - addQuestion (matching)");

		for(int i = 0; i < tmpList.size(); i++) {
			answerList.addElement(tmpList.elementAt(i));
			answerList.addElement(tmpAnswer.elementAt(i));
		}

		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}
	
	
	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query multiple choice
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, MultipleChoice q) {
		String question = null;
		String relatedTable = "q_multipleChoice";
		Vector answerList = new Vector();

		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();

		int questionType = MULTIPLE_CHOICE;
		relatedTable = "q_multipleChoice";

		/*get the list and answers*/
		Vector tmpList = new Vector();	//list vector
		Vector tmpAnswer = new Vector();	//answer list vector

		tmpList = q.getOptions();		//vector of "text" lists
		tmpAnswer = q.getCorrectAnswer();	//vector of correct options
		
		// For multiple choice, answerTypeNumber is the number of correct answers, e.g. 2 correct
		// out of 4 options stores 2.
		int answerTypeNumber = tmpAnswer.size();

		String answer = null;
		for(int i = 0; i < tmpList.size(); i++) {
			answerList.addElement(tmpList.elementAt(i));	//list
			String tmpElement = (String)tmpList.elementAt(i);
			// An option counts as correct by equals match. A correct answer that is not among the
			// options still counts in answerTypeNumber but gets no row.
			if(tmpAnswer.contains(tmpElement))
				answer = "1";
			else
				answer = "0";
			answerList.addElement(answer);
		}

		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}
	
	
	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query select one
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, Selection q) {
		String question = null;
		String relatedTable = "q_singleChoice";
		Vector answerList = new Vector();


		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();	
	
		int questionType = SINGLE_CHOICE;
		relatedTable = "q_singleChoice";

		/*get the list and answers*/
		Vector tmpList = new Vector();	//list vector
		String tmpAnswer = null;

		tmpList = q.getOptions();		//vector of "text" lists
		tmpAnswer = q.getCorrectAnswer();	//correct option
		
		// Single choice always stores 1.
		int answerTypeNumber = 1;

		for(int i = 0; i < tmpList.size(); i++) {
			String answer = null;
			answerList.addElement(tmpList.elementAt(i));
			String tmpElement = (String)tmpList.elementAt(i);

			// Every option equal to the correct one is marked 1; a null correct answer marks none.
			if(tmpElement.equals(tmpAnswer))
				answer = "1";
			else
				answer = "0";
			answerList.addElement(answer);
		}

		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}
	

	/**
	 * sets a question
	 *
	 *@param  authorID	query author id
	 *@param	questionID	query questionID
	 *@param	q	query true or false
	 *@return     true or false
	 */
	public boolean setValues(int authorID, int questionID, TrueFalse q) {
		String question = null;
		String relatedTable = "q_trueFalse";
		Vector answerList = new Vector();

		question = q.getText();
		int timeLimit_min = q.getMinutes();
		int timeLimit_sec = q.getSeconds();
		String tmpAnswerType = q.getTrueText();
		String tmpAnswer = null;

		int questionType = TRUE_FALSE;
		relatedTable = "q_trueFalse";

		int answerTypeNumber;
		// Only the exact spellings YES, Yes and yes store YesNo (1). Every other true label, TRUE
		// spellings included, stores 2. getValues turns 1 back into Yes/No labels and anything
		// else into True/False, so custom labels are not kept.
		if(tmpAnswerType.equals(YES1) || tmpAnswerType.equals(YES2) || tmpAnswerType.equals(YES3)) {
			answerTypeNumber = YesNo;
		} else if(tmpAnswerType.equals(TRUE1) || tmpAnswerType.equals(TRUE2) || tmpAnswerType.equals(TRUE3)) {
			answerTypeNumber = 2;
		} else {
			answerTypeNumber = 2;
		}

		if(q.getCorrectAnswer()) {
			tmpAnswer = "1";
		} else {
			tmpAnswer = "0";
		}

		answerList.addElement(tmpAnswer);

		boolean done = saveQuestionCommon(authorID, questionID, question, questionType, answerTypeNumber, timeLimit_min, timeLimit_sec, relatedTable);
		if(done)
			done = saveRelatedTable(q, questionID, relatedTable, answerList);

		return done;
	}

	
	/**
	 * sends a query to update an author
	 *
	 *@param  oldAuthor   query old author
	 *@param  newAuthor   query new author
	 *@return      success or not
	 */
	public boolean updateAuthor(String oldAuthor, String newAuthor)
	{
		String query = null;
		boolean done = true;

		// Matches by name using String.replace escaping. Nothing checks that newAuthor is free, so
		// two rows may share a name, and getAuthorID then returns whichever row the database
		// returns first.
		oldAuthor = oldAuthor == null ? null : oldAuthor.replace("'", "''");
		newAuthor = newAuthor == null ? null : newAuthor.replace("'", "''");

		query = new StringBuffer("update authorTable set authorName = '").
						append(newAuthor).append("'").
						append(" where authorName = '").append(oldAuthor).append("'").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * sends a query to update a course
	 *
	 *@param  oldCourse   query old course
	 *@param  newCourse   query new course
	 *@param  authorName  query author
	 *@return      success or not
	 */
	public boolean updateCourse(String authorName, String oldCourse, String newCourse)
	{
		String query = null;
		boolean done = true;

		int authorID = getAuthorID(authorName);

		oldCourse = oldCourse == null ? null : oldCourse.replace("'", "''");
		newCourse = newCourse == null ? null : newCourse.replace("'", "''");

		// The WHERE clause matches courseName alone, so the rename applies for every author linked
		// to the course.
		query = new StringBuffer("update courseTable set courseName = '").
						append(newCourse).append("'").
						append(" where courseName = '").append(oldCourse).append("'").toString();

		printLine("update course");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * sends a query to update a lecture
	 *
	 *@param  oldLecture   query old lecture
	 *@param  newLecture   query new lecture
	 *@param  authorName    query author
	 *@param  courseName    query course
	 *@return      success or not
	 */
	public boolean updateLecture(String authorName, String courseName, String oldLecture, String newLecture)
	{
		String query = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);

		oldLecture = oldLecture == null ? null : oldLecture.replace("'", "''");
		newLecture = newLecture == null ? null : newLecture.replace("'", "''");

		query = new StringBuffer("update lectureTable set lectureName = '").
						append(newLecture).append("'").
						append(" where authorID = ").append(authorID).
						append(" and courseID = ").append(courseID).
						append(" and lectureName = '").append(oldLecture).append("'").toString();

		printLine("update lecture");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
	
	
	/**
	 * sql statement macro to have '
	 * ex.	change (') to ('') so that the quote is kept inside an SQL string literal
	 *
	 *@param  oldQuery		old query
	 *@return newQuery		new query
	 */
	String updateQuery(String oldQuery) {
		// Splits the text on single quotes and rejoins the pieces with two quotes. StringTokenizer
		// skips empty tokens, so leading and trailing quotes are dropped and a run of quotes
		// becomes one pair. For example, it's gives it''s, 'abc' gives abc, and a''b gives a''b,
		// which the database stores as a'b.
		String newQuery = null;
		StringTokenizer tmpItem = null;

		try {
			tmpItem = new StringTokenizer(oldQuery, "'");
			// Empty text, or text made only of quotes, has no first token. nextToken throws here,
			// the catch runs, and the method returns null. StringBuffer.append later writes that
			// null as the four letters null.
			newQuery = tmpItem.nextToken();
			
			String tmpToken = null;
			// runs until the tokenizer has no more tokens
			while(true) {
				// The loop has no exit test. The NoSuchElementException thrown after the last
				// piece is the normal way out.
				tmpToken = tmpItem.nextToken();
				newQuery = new StringBuffer(newQuery).append("''").append(tmpToken).toString();
			}
		}	catch(NoSuchElementException e) {
			printLine("end of token");
		}
		printLine("<new Query> " + newQuery);
		return newQuery;
	}
	
	
	/**
	 * sends a query to update a question
	 *
	 *@param  authorName    query author
	 *@param  question	query previous question
	 *@param  q							query new question
	 *@return      success or not
	 */
	public boolean updateQuestion(String authorName, String question, AbstractQuestion q)
	{
		String query = null;
		boolean done = true;
		String relatedTable = null;
		Vector tmpList = new Vector();
		
		String queryQuestion = null;
		String queryTrueFalse = null, querySingleChoice = null, queryMultipleChoice = null;
		String queryFillIn = null, queryMatching = null, queryCategory = null;

		/*get the ids*/
		int authorID = getAuthorID(authorName);			
		// If the old text is not found, nothing is replaced or inserted.
		int questionID = getQuestionID(authorName, question);
		if(questionID == -1)
			return false;
		
		queryQuestion = new StringBuffer("delete from questionTable where authorID='").
						append(authorID).append("' and ").
						append("questionID='").append(questionID).append("'").toString();

		queryTrueFalse = new StringBuffer("delete from q_trueFalse where questionID='").
						append(questionID).append("'").toString();

		querySingleChoice = new StringBuffer("delete from q_singleChoice where questionID='").
						append(questionID).append("'").toString();

		queryMultipleChoice = new StringBuffer("delete from q_multipleChoice where questionID='").
						append(questionID).append("'").toString();

		queryFillIn = new StringBuffer("delete from q_fillin where questionID='").
						append(questionID).append("'").toString();

		queryMatching = new StringBuffer("delete from q_matching where questionID='").
						append(questionID).append("'").toString();

		queryCategory = new StringBuffer("delete from q_category where questionID='").
						append(questionID).append("'").toString();
						
		printLine("update question");
		try {
			Statement sqlstmt = conn.createStatement();
			// Rows are cleared from all six type tables, not just the old type's, so changing q to
			// another question type leaves nothing behind. quizQuestion is left alone, and
			// setValues below reinserts under the same questionID, so quiz links survive the
			// update.
			sqlstmt.executeUpdate(queryQuestion);
			sqlstmt.executeUpdate(queryTrueFalse);
			sqlstmt.executeUpdate(querySingleChoice);
			sqlstmt.executeUpdate(queryMultipleChoice);
			sqlstmt.executeUpdate(queryFillIn);
			sqlstmt.executeUpdate(queryMatching);
			sqlstmt.executeUpdate(queryCategory);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}
							
		// Each statement commits on its own under the default auto-commit mode. If setValues fails
		// after this point, the old question is already gone.
		if(!done)
			return done;

			if(q instanceof TrueFalse) {		//True or False
				done = setValues(authorID, questionID, (TrueFalse)q);
			} else if(q instanceof MultipleChoice) {		//Multiple Choice
				done = setValues(authorID, questionID, (MultipleChoice)q);
			} else if(q instanceof FillInTheBlank) {		//Fill in the Blank
				done = setValues(authorID, questionID, (FillInTheBlank)q);
			} else if(q instanceof Matching) {			//Matching
				done = setValues(authorID, questionID, (Matching)q);		
			} else if(q instanceof Category) {			//Category
				done = setValues(authorID, questionID, (Category)q);		
			} else if(q instanceof Selection) {
				done = setValues(authorID, questionID, (Selection)q);			//Select One
			} else
				done = false;
			
			return done;
		}
		
	
	/**
	 * sends a query to update a applied question
	 *
	 *@param  authorName  query author
	 *@param  question    query question
	 *@param  applied     query true or false
	 *@return      success or not
	 */
	public boolean updateQuestion_applied(String authorName, String question, boolean applied)
	{
		String query = null;
		boolean done = true;
		int authorID = getAuthorID(authorName);
		int applied_int;
		
		if(applied) {
			applied_int = 1;
		} else {
			applied_int = 0;
		}

		// Escaped with String.replace, not updateQuery; see getQuestion_applied for how the two
		// differ.
		question = question == null ? null : question.replace("'", "''");
		
		/*query for updating the applied state of the question*/
		printLine("update applied in question");
		query = new StringBuffer("update questionTable set applied = ").
						append(applied_int).
						append(" where authorID = ").append(authorID).
						append(" and question = '").append(question).append("'").toString();

		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}

	/**
	 * sends a query to update a quiz
	 *
	 *@param  oldQuiz   query old quiz
	 *@param  newQuiz   query new quiz
	 *@param  authorName  query author
	 *@param  courseName  query course
	 *@param  lectureName query lecture
	 *@return      success or not
	 */
	public boolean updateQuiz(String authorName, String courseName, String lectureName, String oldQuiz, String newQuiz)
	{
		String query = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		String date = DateFormat.getInstance().format( Calendar.getInstance().getTime() );

		oldQuiz = oldQuiz == null ? null : oldQuiz.replace("'", "''");
		newQuiz = newQuiz == null ? null : newQuiz.replace("'", "''");

		// This stores the default short date-time text as last_modified_date, while
		// updateQuiz_lastModifiedDate stores caller-supplied strings.
		query = new StringBuffer("update quizTable set quizName = '").
						append(newQuiz).append("', ").
						append(" last_modified_date = '").append(date).append("' ").
						append(" where authorID = ").append(authorID).
						append(" and courseID = ").append(courseID).
						append(" and lectureID = ").append(lectureID).
						append(" and quizName = '").append(oldQuiz).append("'").toString();

		printLine("update quiz");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}
		
	
	/**
	 * sends a query to update a quiz given date and time
	 *
	 *@param  authorName    query author
	 *@param  courseName    query course
	 *@param  lectureName		query lecture
	 *@param	quizName	query quiz
	 *@param	dateString			query given date
	 *@param	timeString			query given time
	 *@return     sucess or not
	 */
	public boolean updateQuiz_givenDate(String authorName, String courseName, String lectureName, String quizName, String dateString, String timeString)
	{
		String query = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);

		dateString = dateString == null ? null : dateString.replace("'", "''");
		timeString = timeString == null ? null : timeString.replace("'", "''");
		
		query = new StringBuffer("update quizTable set given_date = '").
						append(dateString).append("'").
						append(", given_time = '").append(timeString).append("'").
						append(" where authorID = ").append(authorID).
						append(" and courseID = ").append(courseID).
						append(" and lectureID = ").append(lectureID).
						append(" and quizID = ").append(quizID).toString();

		printLine("update given date&time in quiz");
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}



	/**
	 * sends a query to update a quiz last modified date and time
	 *
	 *@param  authorName    query author
	 *@param  courseName    query course
	 *@param  lectureName		query lecture
	 *@param	quizName	query quiz
	 *@param	dateString			query last modified date
	 *@param	timeString			query last modified time
	 *@return     success or not
	 */
	public boolean updateQuiz_lastModifiedDate(String authorName, String courseName, String lectureName, String quizName, String dateString, String timeString)
	{
		String query = null;
		boolean done = true;

		/*get the ids*/
		int authorID = getAuthorID(authorName);
		int courseID = getCourseID(courseName);
		int lectureID = getLectureID(authorName, courseName, lectureName);
		int quizID = getQuizID(authorName, courseName, lectureName, quizName);

		dateString = dateString == null ? null : dateString.replace("'", "''");
		timeString = timeString == null ? null : timeString.replace("'", "''");

		printLine("update last modified date&time in quiz");
		query = new StringBuffer("update quizTable set last_modified_date = '").
						append(dateString).append("'").
						append(", last_modified_time = '").append(timeString).append("'").
						append(" where authorID = ").append(authorID).
						append(" and courseID = ").append(courseID).
						append(" and lectureID = ").append(lectureID).
						append(" and quizID = ").append(quizID).toString();
					
		try {
			Statement sqlstmt = conn.createStatement();
			sqlstmt.executeUpdate(query);
			sqlstmt.close();
		} catch (Exception e) {
			printLine("Error in dbase");
			e.printStackTrace();
			done = false;
		}

		return done;
	}

}
