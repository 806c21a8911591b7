/*
 * Builds SQL where clauses as plain strings. Each builder collects conditions in the order its
 * methods are called, and getStatement joins them with AND. The subclasses add methods bound to
 * one table's column names. DataProvider passes the result as the selection of a content provider
 * query.
 */
package de.prinerel.android.countryquizzer.data.db;

import de.prinerel.android.countryquizzer.data.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class SqlStatement {

	private SqlStatement() {
		super();
	}
	
	public static class BaseBuilder {
		
		protected List<String> statements = new ArrayList<String>();
	
		/**
		 * An exact-text LIKE without wildcards, so SQLite matches it ignoring ASCII case. A null
		 * or empty value adds nothing.
		 */
		protected BaseBuilder equal(String field, String value) {
			if (value != null && !value.isEmpty()) {
				// single quotes are doubled to keep the value inside the SQL literal
				String statement = new StringBuilder(field).append(" LIKE '").append(value.replace("'", "''")).append("'").toString();
				statements.add(statement);
			}
			return this;
		}
		
		/**
		 * For example, questionTypeId = 2 and mapId LIKE 'de' give questionTypeId = 2 AND mapId
		 * LIKE 'de'. No conditions give an empty string.
		 */
		public String getStatement() {
			String ret = statements.size() > 0 ? statements.get(0) : "";
			for (int i=1; i<statements.size(); i++) {
				ret = new StringBuilder(ret).append(" AND ").append(statements.get(i)).toString();
			}
			return ret;
		}
	
		protected BaseBuilder is(String column, boolean value) {
			String statement = new StringBuilder(column).append(" = ").append(value ? "1" : "0").toString();
			statements.add(statement);
			return this;
		}

		protected BaseBuilder like(String field, String value) {
			if (value != null && !value.isEmpty()) {
				// single quotes are doubled to keep the value inside the SQL literal
				String statement = new StringBuilder(field).append(" LIKE '%").append(value.replace("'", "''")).append("%'").toString();
				statements.add(statement);
			}
			return this;
		}

		@Override
		public String toString() {
			String ret = "";
			ret = statements.size() > 0 ? statements.get(0) : "";
			for (int i=1; i<statements.size(); i++) {
				ret = new StringBuilder(ret).append(" AND ").append(statements.get(i)).toString();
			}
			return ret;
		}
	
		/**
		 * With ignoreWhenZero, an id of 0 or less adds no condition. Otherwise the test is always
		 * added, even _id = 0.
		 */
		protected BaseBuilder withId(String field, long id, boolean ignoreWhenZero) {
			if (id > 0 || !ignoreWhenZero) {
				statements.add(new StringBuilder(field).append(" = ").append(id).toString());
			}
			return this;
		}
	
		/**
		 * For example, questionCorrectCount with 1 and isMoreOrEqual true adds
		 * questionCorrectCount >= 1.
		 */
		protected BaseBuilder withMoreThan(String field, int value, boolean isMoreOrEqual) {
			String oper = isMoreOrEqual ? " >= " : " > ";
			statements.add(new StringBuilder(field).append(oper).append(value).toString());
			return this;
		}
		
	}
	
	public static class CountryProgressBuilder extends BaseBuilder {
		
		/**
		 * The casts hold because every base method returns this.
		 */
		public CountryProgressBuilder byId(long id) {
			return (CountryProgressBuilder) withId(CountryProgressContentProvider.COLUMN_ID, id, true);
		}		
		
		public CountryProgressBuilder byMapId(String mapId) {
			return (CountryProgressBuilder) equal(CountryProgressContentProvider.COLUMN_MAP_ID, mapId);
		}		
		
		public CountryProgressBuilder byMinCorrectAnswer(int minCorrectCount) {
			return (CountryProgressBuilder) withMoreThan(CountryProgressContentProvider.COLUMN_QUESTION_CORRECT, minCorrectCount, true);
		}
	
		/**
		 * A null type adds nothing. Any other type adds questionTypeId = <id>, even for id 0.
		 */
		public CountryProgressBuilder byQuestionType(QuestionType questionType) {
			return (CountryProgressBuilder) (questionType != null ? withId(CountryProgressContentProvider.COLUMN_QUESTION_TYPE_ID, questionType.getId(), false) : this);
		}
		
	}
	
	public static class ScoreValueBuilder extends BaseBuilder {
		
		/**
		 * Unlike CountryProgressBuilder.byId, an id of 0 still adds _id = 0, which matches no
		 * autoincremented row.
		 */
		public ScoreValueBuilder byId(long id) {
			return (ScoreValueBuilder) withId(ScoreValueContentProvider.COLUMN_ID, id, false);
		}

		public ScoreValueBuilder byIsSubmitted(boolean isSubmitted) {
			return (ScoreValueBuilder) is(ScoreValueContentProvider.COLUMN_SUBMITTED, isSubmitted);
		}		
		
	}
}
