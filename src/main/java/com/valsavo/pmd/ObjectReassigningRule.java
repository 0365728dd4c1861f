/*
 * Reports local variables of a java.util type that a method declares with a new instance and later
 * gives another new instance by assignment, unless the method also calls clear on that name. Each
 * visit of a method makes several passes over its subtree. It collects the declared ids, the names
 * that are reassigned, and the names used in clear calls. It then drops reassignments that have a
 * matching clear call and reports the rest whose image equals a declared id. All working sets are
 * locals of the visit, so no state carries over from one method to the next.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceType;
import net.sourceforge.pmd.ast.ASTExpression;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTStatementExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.ASTVariableInitializer;

/**
 * Reports local java.util objects that are reassigned with a new instance
 * instead of reusing the same object (for example by calling clear)
 */
public class ObjectReassigningRule extends AbstractJavaRule{
	@Override
	public Object visit(ASTMethodDeclaration node,Object data) {

		// varid collects declarator ids of java.util locals, varnames the names that receive a new
		// java.util object, and name the clear calls; they are filled in that order and compared
		// only after all passes finish.
		Set varid= new HashSet();
		Set varnames=new HashSet();
		Set name=new HashSet();
		Set noname=new HashSet();
		List stmtdec= new ArrayList();
		List locdec=node.findChildrenOfType(ASTLocalVariableDeclaration.class);
		if(locdec!=null && locdec.size()>0){
			Iterator it3=locdec.iterator();
			while(it3.hasNext()){
				ASTLocalVariableDeclaration astloc=(ASTLocalVariableDeclaration)it3.next();
				// A declaration counts only when a declarator, an initializer and an allocation
				// expression all occur beneath it, so List l = new ArrayList(); qualifies while
				// List l; and List l = other; do not.
				if(astloc!=null && astloc.containsChildOfType(ASTVariableDeclarator.class) && astloc.containsChildOfType(ASTVariableInitializer.class) && astloc.containsChildOfType(ASTAllocationExpression.class)){
					List variddec=astloc.findChildrenOfType(ASTVariableDeclaratorId.class);
					if(variddec!=null && variddec.size()>0){
						Iterator it6=variddec.iterator();
						while (it6.hasNext()){
							ASTVariableDeclaratorId astvarid=(ASTVariableDeclaratorId)it6.next();
							// Type resolution must have produced a type for the id; an unresolved
							// id is skipped, as is one whose canonical name lacks java.util., such
							// as String s = new String().
							if(astvarid!=null && astvarid.getType()!=null && astvarid.getType().getCanonicalName()!=null && astvarid.getType().getCanonicalName().contains("java.util.")){
								varid.add(astvarid);
							}

						}
					}
				}
			}
		}

		// Second pass: collect names that are assigned a new java.util object in statement
		// expressions, such as list = new ArrayList();. A name is paired with the allocated type
		// only when both begin on the same source line. Statements of a nested or anonymous class's
		// method are left to that method's visit.
		if(node!=null){
			stmtdec=node.findChildrenOfType(ASTStatementExpression.class);
			if(stmtdec!=null && stmtdec.size()>0){
				Iterator itt=stmtdec.iterator();
				while(itt.hasNext()){
					ASTStatementExpression aststmt=(ASTStatementExpression)itt.next();
					if(aststmt!=null && aststmt.getFirstParentOfType(ASTMethodDeclaration.class)==node){
						List pridec=aststmt.findChildrenOfType(ASTPrimaryExpression.class);
						if(pridec!=null && pridec.size()>0){
							Iterator itt1=pridec.iterator();
							while(itt1.hasNext()){
								ASTPrimaryExpression astpriexp=(ASTPrimaryExpression)itt1.next();
								if(astpriexp!=null){
									List expdec=aststmt.findChildrenOfType(ASTExpression.class);
									if(expdec!=null && expdec.size()>0){
										Iterator itr=expdec.iterator();
										while(itr.hasNext()){
											ASTExpression astexp=(ASTExpression)itr.next();
											if(astexp!=null){
												List namedec=astpriexp.findChildrenOfType(ASTName.class);
												if(astexp.containsChildOfType(ASTAllocationExpression.class)){
													List clstype=astexp.findChildrenOfType(ASTClassOrInterfaceType.class);
													if(clstype!=null && clstype.size()>0){
														Iterator itrr1=clstype.iterator();
														while(itrr1.hasNext()){
															ASTClassOrInterfaceType ctypeis=(ASTClassOrInterfaceType)itrr1.next();
															if(ctypeis!=null && ctypeis.getType()!=null && ctypeis.getType().getCanonicalName()!=null && ctypeis.getType().getCanonicalName().contains("java.util.") ){
																if(namedec!=null && namedec.size()>0){
																	Iterator itt2=namedec.iterator();
																	while(itt2.hasNext()){
																		ASTName names=(ASTName)itt2.next();
																		// a name passed to a constructor in this statement is not the one assigned
																		ASTAllocationExpression alloc=names.getFirstParentOfType(ASTAllocationExpression.class);
																		// In list = new ArrayList(); the name list and the
																		// type ArrayList both begin on one line, so list is
																		// recorded, while a name starting on another line
																		// than the allocated type is not.
																		if(names!=null && ctypeis.getBeginLine()==names.getBeginLine() && (alloc==null || alloc.getFirstParentOfType(ASTStatementExpression.class)!=aststmt)){
																			varnames.add(names);
																		}
																	}
																}
															}
														}
													}
												}


											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		if(node!=null){
			// This pass records, from every statement expression under the method, each name whose
			// image contains .clear; the call list.clear() gives the name image list.clear.
			stmtdec=node.findChildrenOfType(ASTStatementExpression.class);
			if(stmtdec!=null && stmtdec.size()>0){
				Iterator itt=stmtdec.iterator();
				while(itt.hasNext()){
					ASTStatementExpression aststmt=(ASTStatementExpression)itt.next();
					if(aststmt!=null){
						List pridec=aststmt.findChildrenOfType(ASTPrimaryExpression.class);
						if(pridec!=null && pridec.size()>0){
							Iterator itt1=pridec.iterator();
							while(itt1.hasNext()){
								ASTPrimaryExpression astpriexp=(ASTPrimaryExpression)itt1.next();
								if(astpriexp!=null){
									List namedec=astpriexp.findChildrenOfType(ASTName.class);
									if(namedec!=null && namedec.size()>0){
										Iterator itt2=namedec.iterator();
										while(itt2.hasNext()){
											ASTName names=(ASTName)itt2.next();
											if(names!=null && names.getImage()!=null){
												noname.add(names);
												if(names.getImage().contains(".clear")){
													name.add(names);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		List cleared=new ArrayList();
		if(varnames!=null && varnames.size()>0 ){
			Iterator itr2=varnames.iterator();
			while (itr2.hasNext()){
				ASTName n=(ASTName)itr2.next();
				if(name!=null){
					Iterator itr3=name.iterator();
					while(itr3.hasNext()){
						ASTName c=(ASTName)itr3.next();
						// A reassignment counts as cleared when some clear-call image contains its
						// image: list.clear contains list, so every recorded reassignment of list
						// lands in cleared.
						if(n!=null && c!=null && n.getImage()!=null && c.getImage()!=null && (c.getImage().contains(n.getImage()) ) ){
							cleared.add(n);
						}
					}	
				}
			}
		}

		if(varnames!=null && varnames.size()>0 ){
			// cleared holds the same node objects taken from varnames, so exactly those reassignments
			// are dropped.
			varnames.removeAll(cleared);
		}

		if(varnames!=null && varnames.size()>0 ){
			Iterator itr4=varnames.iterator();
			while (itr4.hasNext()){
				ASTName c=(ASTName)itr4.next();

				if(varid!=null && varid.size()>0 ){
					Iterator itr5=varid.iterator();
					while (itr5.hasNext()){

						ASTVariableDeclaratorId vid=(ASTVariableDeclaratorId)itr5.next();
						// Names and declared ids are matched by image alone, and break stops at
						// the first match, so each remaining reassignment is reported at most once
						// even when several declarations share that name.
						if(c!=null && vid!=null && c.getImage()!=null && vid.getImage()!=null && (c.getImage().equals(vid.getImage()))){
							addViolation(data,c);
							break;
						}
					}
				}
			}
		}

		// Traversal continues into the children so that a method of a nested or anonymous class
		// gets its own visit, with fresh sets.
		return super.visit(node,data);

	}

}
