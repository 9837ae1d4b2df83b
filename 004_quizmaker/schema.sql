-- Tables of the quiz maker's database (PostgreSQL), as DBAccess's SQL uses them.
CREATE TABLE authorTable (authorID integer PRIMARY KEY, authorName text NOT NULL);
CREATE TABLE courseTable (courseID integer PRIMARY KEY, courseName text NOT NULL);
CREATE TABLE authorCourse (authorID integer NOT NULL, courseID integer NOT NULL);
CREATE TABLE lectureTable (authorID integer NOT NULL, courseID integer NOT NULL,
  lectureID integer PRIMARY KEY, lectureName text NOT NULL);
CREATE TABLE questionTable (authorID integer NOT NULL, questionID integer PRIMARY KEY,
  question text, questionType integer NOT NULL, answerTypeNumber integer NOT NULL,
  timeLimit_min integer NOT NULL, timeLimit_sec integer NOT NULL,
  totalTry integer NOT NULL DEFAULT 0, correctAnswer integer NOT NULL DEFAULT 0,
  applied integer NOT NULL DEFAULT 0, relatedTable varchar(20) NOT NULL);
CREATE TABLE quizTable (authorID integer NOT NULL, courseID integer NOT NULL,
  lectureID integer NOT NULL, quizID integer PRIMARY KEY, quizName text NOT NULL,
  last_modified_date varchar(40), given_date varchar(40),
  last_modified_time varchar(40), given_time varchar(40));
CREATE TABLE quizQuestion (quizID integer NOT NULL, questionID integer NOT NULL);
CREATE TABLE q_trueFalse (questionID integer NOT NULL, answer integer NOT NULL);
CREATE TABLE q_multipleChoice (questionID integer NOT NULL, list text, answer integer NOT NULL);
CREATE TABLE q_singleChoice (questionID integer NOT NULL, list text, answer integer NOT NULL);
CREATE TABLE q_fillin (questionID integer NOT NULL, text_n_answer text,
  text_answer integer NOT NULL, sequenceNo integer NOT NULL);
CREATE TABLE q_matching (questionID integer NOT NULL, list text, answer text);
CREATE TABLE q_category (questionID integer NOT NULL, list text, answer text);
