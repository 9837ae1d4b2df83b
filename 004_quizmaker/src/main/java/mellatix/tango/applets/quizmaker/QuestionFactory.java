package mellatix.tango.applets.quizmaker;

/**
 * Makes a new question for a type code: 0 TrueFalse, 1 MultipleChoice, 2 FillInTheBlank,
 * 3 Category, 4 Matching, 5 Selection; any other code gives null.
 */
public class QuestionFactory {

	public AbstractQuestion create(int questionType) {
		switch (questionType) {
			case 0: return new TrueFalse();
			case 1: return new MultipleChoice();
			case 2: return new FillInTheBlank();
			case 3: return new Category();
			case 4: return new Matching();
			case 5: return new Selection();
		}
		return null;
	}
}
