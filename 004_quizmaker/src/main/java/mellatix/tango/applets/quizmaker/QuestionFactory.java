package mellatix.tango.applets.quizmaker;

/**
 * Makes a new question for a type code: 0 TrueFalse, 1 MultipleChoice, 2 FillInTheBlank,
 * 3 Category, 4 Matching, 5 Selection; any other code gives null.
 */
public class QuestionFactory {

	public AbstractQuestion create(int questionType) {
		switch (questionType) {
			case DBAccess.TRUE_FALSE: return new TrueFalse();
			case DBAccess.MULTIPLE_CHOICE: return new MultipleChoice();
			case DBAccess.FILL_IN: return new FillInTheBlank();
			case DBAccess.CATEGORY: return new Category();
			case DBAccess.MATCHING: return new Matching();
			case DBAccess.SINGLE_CHOICE: return new Selection();
		}
		return null;
	}
}
